/*
 * Shows the payment page for the PayInfo passed in the "payinfo" extra. It builds the list of
 * payment ways from the PayConfig flags and asks PayPresenter for discount pricing each time the
 * selected way or voucher changes. onDiscountLoaded then rewrites the pay button and the price
 * labels. onActivityResult handles request code 16, which carries the payment-flow result, and
 * request code 32, which carries the voucher chooser result. The paying flag, set from
 * PayLauncher.startPay and cleared on any activity result, makes checkCanPay refuse back
 * navigation. The static active flag is set in onCreate and cleared in finish.
 */
package com.caltalia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sdk.core.impl.common.manager.SdkManager;
import sdk.core.impl.common.pay.channel.PayConfig;
import sdk.core.impl.common.pay.channel.PayLauncher;
import sdk.core.impl.common.stat.PayStatistics;
import sdk.core.impl.common.user.UserManager;
import sdk.core.impl.common.util.CommonUtil;
import sdk.core.impl.common.util.R;
import sdk.core.impl.common.widget.LoadingHelper;
import sdk.core.impl.common.widget.UiRouter;
import sdk.core.impl.presenter.PayPresenter;
import sdk.core.impl.ui.adapter.PayWayAdapter;
import sdk.core.impl.ui.dialog.CommonDialog;
import sdk.core.impl.ui.dialog.PayResultDialog;
import sdk.core.impl.ui.drawable.WatermarkDrawable;

import com.caltalia.framework.utils.ToastUtil;
import com.caltalia.sdk.api.PayInfo;
import com.caltalia.sdk.common.base.BaseTitleActivity;
import com.caltalia.sdk.common.entity.RechargeWayInfo;
import com.caltalia.sdk.common.entity.VoucherInfo;
import com.caltalia.sdk.common.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值界面
 */
public class PayActivity extends BaseTitleActivity<PayPresenter>
		implements PayPresenter.PayView, View.OnClickListener, PayWayAdapter.OnPayWaySelectListener {

	/**
	 * True from a PayLauncher.startPay call that returned true until the next onActivityResult of
	 * any kind; while set, checkCanPay blocks leaving the page.
	 */
	public boolean				paying;
	public View				loadingView;
	public ImageView			vipIcon;
	public TextView			userNameText;
	public TextView			productNameText;//商品名
	public TextView			priceLabelText;//物品价格
	public LinearLayout		voucherLayout; //代金券布局
	public TextView			voucherText; //代金券文本
	public TextView			moneyText; //充值金额
	public TextView			payButton; //充值按钮
	public RecyclerView		payWayList;
	public ImageButton backButton;
	public List<RechargeWayInfo> rechargeWays;//支付方式列表
	public PayWayAdapter				payWayAdapter;
	public String[]			currencySymbols;// 货币单位
	public String[]			currencyCodes;  //货币名称
	/**
	 * Maps each currency code to its symbol by pairing the two resource arrays index by index; it
	 * stays empty if the arrays are invalid, and a lookup of an unknown code returns null, which
	 * string concatenation prints as "null".
	 */
	public final HashMap<String, String> currencySymbolMap = new HashMap<>();
	public PayInfo				payInfo;//充值信息
	public VoucherInfo selectedVoucher;//已选择的代金券
	
	/**
	 * Static, so other code can see whether this page has been created and not yet finished; it is
	 * set before super.onCreate, so it is already true if onCreate bails out early, and finish
	 * clears it again.
	 */
	public static boolean active;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//防录屏
		active = true;

		super.onCreate(savedInstanceState);
		// With no "payinfo" extra or no logged-in user, the page closes before any view is set up;
		// finish also resets active.
		if(getIntent() == null || !getIntent().hasExtra("payinfo") || !UserManager.isLoggedIn()) {
			finish();
			return;
		}
		payInfo = getIntent().getParcelableExtra("payinfo");
		//初始化货币数据
		currencySymbols = getResources().getStringArray(R.array.currency_symbols);// 货币单位
		currencyCodes = getResources().getStringArray(R.array.currency_codes);// 货币编码
		// On invalid arrays only a toast is shown and the page still opens, with every symbol
		// lookup returning null.
		if(currencySymbols == null || currencyCodes == null
				|| currencySymbols.length == 0
				|| currencyCodes.length == 0
				|| currencySymbols.length != currencyCodes.length) {
			ToastUtil.show("货币单位和货币名称数据有误");
		}else{
			currencySymbolMap.clear();
			for (int i = 0; i < currencySymbols.length; i++) {
				currencySymbolMap.put(currencyCodes[i], currencySymbols[i]);
			}
		}

		// initViews must run first, because requestPay reads the adapter's selected row and the
		// presenter callbacks write into the views.
		initViews();

		requestPay(null);
		mPresenter.requestUserInfo();
	}
	
	@Override
	public void finish() {
		super.finish();
		active = false;
	}
	
	@Override
	public PayPresenter initPresenter() {
		return new PayPresenter(this);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_pay;
	}

	@Override
	public void onTitleBackPressed() {
		if(!checkCanPay()) return;
		super.onTitleBackPressed();
	}
	
	/**
	 * Each enabled way is appended in a fixed order, and setSort(size + 1) numbers them 1..n with
	 * no gaps; e.g. with WeChat off and Alipay on, Alipay gets sort 1.
	 */
	public final void initViews() {
		setTitleText(getString(R.string.pay_title));

		backButton = findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		loadingView = findViewById(R.id.layout_loading);
		vipIcon = findViewById(R.id.iv_vip_level);
		userNameText = findViewById(R.id.tv_user_name);
		productNameText = findViewById(R.id.tv_product_name);
		priceLabelText = findViewById(R.id.tv_price_label);
		moneyText = findViewById(R.id.tv_money);
		payButton = findViewById(R.id.tv_pay);
		voucherLayout = findViewById(R.id.layout_voucher);
		voucherText = findViewById(R.id.tv_voucher);
		payWayList = findViewById(R.id.rv_pay_way);
		payButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		//水印蒙层
		applyMaskOverlay();

		vipIcon.setVisibility(View.VISIBLE);
		//加载等待层
		new LoadingHelper(loadingView);

		//初始化付款方式数据
		rechargeWays = new ArrayList<RechargeWayInfo>();
		if (PayConfig.isWechatEnabled()) {
			RechargeWayInfo wechatPay = new RechargeWayInfo();
			wechatPay.setPayType(33);
			wechatPay.setSort(rechargeWays.size()+1);
			wechatPay.setName(getString(R.string.pay_way_wechat));
			wechatPay.setIconResId(R.drawable.ic_pay_wechat);
			rechargeWays.add(wechatPay);
		}
		if(PayConfig.isAlipayEnabled()) {
			RechargeWayInfo alipay = new RechargeWayInfo();
			alipay.setPayType(32);
			alipay.setSort(rechargeWays.size()+1);
			alipay.setName(getString(R.string.pay_way_alipay));
			alipay.setIconResId(R.drawable.ic_pay_alipay);
			rechargeWays.add(alipay);
		}
		if (PayConfig.isWechatScanEnabled()) {
			RechargeWayInfo wechatPayQrCode = new RechargeWayInfo();
			wechatPayQrCode.setPayType(37);
			wechatPayQrCode.setSort(rechargeWays.size()+1);
			wechatPayQrCode.setName(getString(R.string.pay_way_wechat));
			wechatPayQrCode.setIconResId(R.drawable.ic_pay_wechat);
			// Only one of the two scan entries carries a tip: the WeChat scan entry always has
			// one, naming both clients when Alipay scan is also on, and the Alipay scan entry gets
			// its own tip only when WeChat scan is off.
			if(PayConfig.isAlipayScanEnabled()){
				wechatPayQrCode.setTip("未安装微信支付宝客户端时请使用扫码支付");
			}else{
				wechatPayQrCode.setTip("未安装微信客户端时请使用扫码支付");
			}
			rechargeWays.add(wechatPayQrCode);
		}
		if (PayConfig.isAlipayScanEnabled()) {
			RechargeWayInfo aliPayQrCode = new RechargeWayInfo();
			aliPayQrCode.setPayType(36);
			aliPayQrCode.setSort(rechargeWays.size()+1);
			aliPayQrCode.setName(getString(R.string.pay_way_alipay));
			aliPayQrCode.setIconResId(R.drawable.ic_pay_alipay);
			if(!PayConfig.isWechatScanEnabled()){
				aliPayQrCode.setTip("未安装支付宝客户端时请使用扫码支付");
			}
			rechargeWays.add(aliPayQrCode);
		}
		if (PayConfig.isBalanceEnabled()) {
			RechargeWayInfo balancePay = new RechargeWayInfo();
			balancePay.setPayType(34);
			balancePay.setSort(rechargeWays.size()+1);
			balancePay.setName(getString(R.string.pay_way_balance));
			balancePay.setIconResId(R.drawable.ic_pay_balance);
			rechargeWays.add(balancePay);
		}
		if (PayConfig.isOtherPayEnabled()) {
			RechargeWayInfo otherPay = new RechargeWayInfo();
			otherPay.setPayType(35);
			otherPay.setSort(rechargeWays.size()+1);
			otherPay.setName(getString(R.string.pay_way_other));
			otherPay.setIconResId(R.drawable.ic_pay_other);
			rechargeWays.add(otherPay);
		}

		// The layout manager must be set before the adapter is attached, or the RecyclerView
		// cannot lay out rows.
		payWayList.setHasFixedSize(false);
		payWayList.setLayoutManager(new LinearLayoutManager(this));
		payWayAdapter = new PayWayAdapter();
		payWayAdapter.setOnPayWaySelectListener(this);

		//刷新用户信息
		refreshUserInfo();
		// Any currency other than exactly "CNY", including a null currency, counts as foreign for
		// the adapter.
		payWayAdapter.setForeignCurrency(!TextUtils.equals("CNY", payInfo.getCurrency()));
		payWayAdapter.addDatas(rechargeWays);
		payWayList.setAdapter(payWayAdapter);

		if (TextUtils.isEmpty(payInfo.getProductName())) {
			productNameText.setText("游戏道具");
		}else{
			productNameText.setText(payInfo.getProductName());
		}

		// For "USD" this prints the yuan amount, then the mapped symbol, then "(USD)"; for "CNY"
		// the code suffix is left off.
		moneyText.setText(payInfo.getMoneyYuan()+ currencySymbolMap.get(payInfo.getCurrency()) + (TextUtils.equals("CNY", payInfo.getCurrency()) ? "" : "(" + payInfo.getCurrency() +")" ));
		setPayButtonText("确认支付：" + payInfo.getMoneyYuan() + currencySymbolMap.get(payInfo.getCurrency()) + (!TextUtils.equals("CNY", payInfo.getCurrency()) ? "(" + payInfo.getCurrency() + ")" : "" ));
	}
	
    /**
     * On API 23 and above every View supports setForeground, so the watermark is drawn over the
     * parent and the mask view is hidden; below that, the mask view paints it as its background
     * and is made non-focusable and non-clickable so it does not take input. The mask's parent
     * must be a ViewGroup for the cast.
     */
    public final void applyMaskOverlay(){
		String tips = getString(R.string.watermark_prefix);
		WatermarkDrawable watermark = new WatermarkDrawable(tips + UserManager.getUid());
		View mask = findViewById(R.id.view_watermark);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			mask.setVisibility(View.GONE);
			//作用于父View
			((ViewGroup)mask.getParent()).setForeground(watermark);
		}else{
			mask.setVisibility(View.VISIBLE);
			mask.setBackground(watermark);
			mask.setFocusable(false);
			mask.setClickable(false);
		}
    }

	//刷新用户头像和优惠
	public final void refreshUserInfo(){
		// With no cached user, nothing is refreshed, and the adapter keeps its earlier discount
		// and balance.
		UserInfo userInfo = UserManager.getUserInfo();
		if (userInfo == null) {
			return;
		}
		userNameText.setText(getString(R.string.account_label) + "：" + userInfo.getUserName());
		int vipIconResId = R.drawable.ic_vip_level_0;
		// Levels 0 to 6 map to their own icon; any other level, negative or above 6, uses the
		// level-6 icon.
		switch (UserManager.getVipLevel()) {
			case 0:
				vipIconResId = R.drawable.ic_vip_level_0;
				break;
			case 1:
				vipIconResId = R.drawable.ic_vip_level_1;
				break;
			case 2:
				vipIconResId = R.drawable.ic_vip_level_2;
				break;
			case 3:
				vipIconResId = R.drawable.ic_vip_level_3;
				break;
			case 4:
				vipIconResId = R.drawable.ic_vip_level_4;
				break;
			case 5:
				vipIconResId = R.drawable.ic_vip_level_5;
				break;
			case 6:
				vipIconResId = R.drawable.ic_vip_level_6;
				break;
			default:
				vipIconResId = R.drawable.ic_vip_level_6;
				break;

		}
		vipIcon.setImageResource(vipIconResId);
		//折扣率
		payWayAdapter.setDiscount(userInfo.getDiscount());
		payWayAdapter.setBalance(userInfo.getBalance());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cleared before the resultCode check, so a cancelled result also unblocks back
		// navigation.
		paying = false;
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 16) {
				// A missing pay_result gives -1, which matches no branch, but still resets the
				// voucher and reprices below.
				int paystate = intent.getIntExtra("pay_result", -1);
				String paymsg = intent.getStringExtra("pay_msg");
				String out_order_id = intent.getStringExtra("pay_outorderid");
				//充值方式
				int payType = intent.getIntExtra("pay_type", -1);
				if (paystate == 1) {
					new PayResultDialog(this, out_order_id, 1).show();
				} else if (paystate == 2) {
					if (!TextUtils.isEmpty(paymsg)) {
						ToastUtil.show(paymsg);
					}
					notifyPayStatus(payType, false);
				} else if (paystate == 3) {
					ToastUtil.show(R.string.pay_success);
					notifyPayStatus(payType, true);
				}
				// Only state 1, which shows the result dialog, keeps the chosen voucher; states 2,
				// 3 and unknown values clear it and request pricing without a coupon.
				if (paystate != 1) {
					//重置已选择的代金券
					selectedVoucher = null;
					requestPay(null);
				}
			}else if(requestCode == 32) {
				// The chooser result can arrive after this page is finishing; in that case no
				// views or pricing are updated.
				if (!CommonUtil.isAlive(this)) {
					return;
				}
				selectedVoucher = intent.getParcelableExtra("voucher_info");
				payInfo.setCoupon(selectedVoucher != null ? selectedVoucher.getId() : null);
				showSelectedVoucher(selectedVoucher);
				// Rows are redrawn at once with the new voucher, before fresh pricing arrives in
				// onDiscountLoaded.
				payWayAdapter.notifyDataSetChanged();
				requestPay(selectedVoucher != null ? selectedVoucher.getId() : null);
			}
		}
	}

	/**
	 * Reads the pay type of the currently selected row, so the adapter must already hold the list;
	 * the answer comes back asynchronously through onDiscountLoaded or onDiscountFailed.
	 */
	public final void requestPay(String couponId) {
		int payType = payWayAdapter.getDataAtIndex(payWayAdapter.getSelectedIndex()).getPayType();
		mPresenter.requestDiscount(payInfo.getMoney(), payInfo.getCurrency(), couponId , payType);
	}

	// 按支付方式上报支付结果
	public final void notifyPayStatus(int payType, boolean success) {
		switch (payType) {
			case 2:
			case 7:
			case 9:
			case 12:
			case 108:
			case 201:
				PayStatistics.report(success ? 3 : 4);
				break;
			case 3:
			case 8:
			case 13:
			case 16:
			case 20:
			case 21:
			case 109:
				PayStatistics.report(success ? 7 : 8);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch compares by identity with a stored view, so only the back button, pay button
		// and voucher row react.
		if (v == backButton) {
			UiRouter.handleTitleButton(this);
			return;
		}

		if (v == payButton) {
			int selectedPayWayIndex = payWayAdapter.getSelectedIndex();
			RechargeWayInfo wayInfo = payWayAdapter.getDataAtIndex(selectedPayWayIndex);
			int payType = wayInfo.getPayType();

			// The adapter's balance is turned into text and then parsed back to an int for the
			// comparison below.
			int balance = CommonUtil.parseInt(payWayAdapter.getBalance() + "");

			// Only for pay type 34 with a positive discounted amount: e.g. balance 500 against
			// discountmoney 600 opens the recharge dialog and no payment is started; balance 600
			// or more proceeds.
			if(payInfo.getDiscountmoney() > 0 && payType == 34 && balance < payInfo.getDiscountmoney()){
				CommonDialog dialog = new CommonDialog(this, getString(R.string.pay_dialog_title));
				dialog.setMessage(getString(R.string.pay_dialog_message));
				dialog.setMessageGravity(Gravity.LEFT);
				dialog.setNegativeText(getString(R.string.pay_dialog_cancel));
				dialog.setPositiveButton(getString(R.string.pay_dialog_confirm), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						UiRouter.openRecharge(null);
					}
				});
				dialog.show();
				return;
			}
			// Before launch the coupon is always set, using an empty string when no voucher is
			// chosen.
			payInfo.setCoupon(selectedVoucher != null ? selectedVoucher.getId() : "");
			// paying takes whatever startPay returns, so a launch reporting false leaves back
			// navigation open.
			paying = PayLauncher.startPay(this, payType, 1, payInfo);
		}


		// The pay-button branch does not return, but this identity check fails for it, so no
		// chooser opens after a payment launch.
		if (v == voucherLayout) {
			Intent intent = new Intent(PayActivity.this, ChooseVoucherActivity.class);
			intent.putExtra("money",payInfo.getMoney());
			startActivityForResult(intent, 32);
			return;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// checkCanPay runs only while paying, and then always returns false, so this path shows
		// the toast without calling onPayPageExit.
		if (keyCode == KeyEvent.KEYCODE_BACK && paying && !checkCanPay()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		if(!checkCanPay()) return;
		super.onBackPressed();
	}
	
	/**
	 * Has a side effect: when it returns true it reports the exit through
	 * SdkManager.onPayPageExit, so call it only when the page is about to be left.
	 */
	public final boolean checkCanPay(){
		if (paying) {
			ToastUtil.show(R.string.pay_in_progress);
			return false;
		}
		SdkManager.onPayPageExit();
		return true;
	}

	/**
	 * The voucher from the pricing response only decides whether the row shows a hint and is
	 * clickable; its title is not displayed, and an empty title counts as no voucher.
	 */
	public final void showDefaultVoucher(VoucherInfo voucherInfo){
		if (voucherInfo == null || TextUtils.isEmpty(voucherInfo.getTitle())) {
			voucherText.setText(Html.fromHtml("<font color='#999999'>暂无可用代金券</font>"));
			voucherLayout.setOnClickListener(null);
			return;
		}
		String title = "<font color='#999999'>请选择代金券</font>";
		voucherText.setText(Html.fromHtml(title));
		voucherLayout.setOnClickListener(this);
	}

	public final void showSelectedVoucher(VoucherInfo voucherInfo){
		if (voucherInfo == null || TextUtils.isEmpty(voucherInfo.getTitle())) {
			voucherText.setText(Html.fromHtml("<font color='#999999'>暂无可用代金券</font>"));
			voucherLayout.setOnClickListener(null);
			return;
		}
		// The selected title is shown in red with a trailing ">"; a null or empty title falls back
		// to the no-voucher text and disables the row.
		String title = "<font color='#FF0000'>" + voucherInfo.getTitle() + "></font>";
		voucherText.setText(Html.fromHtml(title));
		voucherLayout.setOnClickListener(this);
	}

	public final void setPayButtonText(String text){
		payButton.setText(text);
	}

	@Override
	public void onDiscountStart() {

	}

	@Override
	public void onUserInfoUpdated() {
		refreshUserInfo();
	}

	@Override
	public void onDiscountFailed(String error) {

	}

	@Override
	public void onDiscountLoaded(Double discountMoneyCent, Double discountedPriceCent, Double currentDiscount, Double minimumDiscount, boolean isDiscountCountDown, VoucherInfo voucherInfo) {
		if (!CommonUtil.isAlive(this)) return;
		payWayAdapter.notifyDataSetChanged();
		if(selectedVoucher == null){
			//用户没有选择代金券时显示默认提示
			showDefaultVoucher(voucherInfo);
		}
		//更新实际支付金额
		payInfo.setDiscountmoney(discountMoneyCent);
		// Cents become yuan for the button, e.g. 600 gives 6.0; the Double is unboxed and the
		// float widened, so the division is done in double.
		double discountedPriceYuan = discountMoneyCent/100.0f;
		setPayButtonText("确认支付：" + discountedPriceYuan + currencySymbolMap.get(payInfo.getCurrency())
				+ (!TextUtils.equals("CNY", payInfo.getCurrency()) ? "(" + payInfo.getCurrency() + ")" : "" ));
		int payType = payWayAdapter.getPayTypeAt(payWayAdapter.getSelectedIndex());
		// Pay type 35 always shows the undiscounted price with a plain label; other types update
		// the discount display only when minimumDiscount lies in 0..10.
		if (payType == 35) {
			priceLabelText.setText("物品价格");
			String cursymbol = currencySymbolMap.get(payInfo.getCurrency()) + (TextUtils.equals("CNY", payInfo.getCurrency()) ? "" : "(" + payInfo.getCurrency() +")" );
			String price = payInfo.getMoneyYuan() + cursymbol;
			moneyText.setText(price);
		}else{
			if (minimumDiscount >= 0.0f && minimumDiscount <=10.0f) {
				updateDiscountPrice(discountedPriceYuan,currentDiscount,isDiscountCountDown);
			}
		}
	}

	//更新价格
	public final void updateDiscountPrice(double correctPriceYuan,double currentDiscount,boolean isDiscountCountDown){
		if (currentDiscount >= 0) {
			if (currentDiscount < 10.0f) {
				String discountLabelText = (isDiscountCountDown ? "（限时折扣：" : "（折扣：") + currentDiscount + "折）";
				//折扣信息
				int tipTxtStart = "物品价格 ".length();
				// The red span starts just after the five characters of "物品价格 "; for a rate of 8.5
				// the label "（折扣：8.5折）" has 9 characters, so the span covers 5..14.
				int tipTxtEnd = tipTxtStart + discountLabelText.length();
				SpannableString sStr = new SpannableString("物品价格 " + discountLabelText);
				sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), tipTxtStart, tipTxtEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置折扣信息样式
				priceLabelText.setText(sStr);
			}else{
				priceLabelText.setText("物品价格");
			}

			// 已选货币单位
			String cursymbol = currencySymbolMap.get(payInfo.getCurrency()) + (TextUtils.equals("CNY", payInfo.getCurrency()) ? "" : "(" + payInfo.getCurrency() +")" );
			//折后价
			String correctPriceText = correctPriceYuan + cursymbol + " ";
			//原价
			String price = payInfo.getMoneyYuan() + cursymbol;

			// Compared in whole cents against getMoney(). For example, 6.0 against 800 gives
			// "6.0<symbol> " followed by the original price, struck through in grey.
			if (Math.round(100.0 * correctPriceYuan) != payInfo.getMoney()) {
				//原价起始结束位置
				int originalPriceStart = correctPriceText.length();
				int originalPriceEnd = originalPriceStart + price.length();

				//折后价 + 原价
				String text = correctPriceText + price;
				SpannableString sStr = new SpannableString(text);
				sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
						originalPriceStart, originalPriceEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置原价颜色
				sStr.setSpan(new StrikethroughSpan(),
						originalPriceStart,originalPriceEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置中划线
				moneyText.setText(sStr);
			}else{
				moneyText.setText(price);
			}
		}
	}

	@Override
	public void onPayWaySelected(View view, int position, int previousIndex) {
		if (!CommonUtil.isAlive(this)) return;

		// 支付方式切换
		if (position != previousIndex) {
			requestPay(selectedVoucher != null ? selectedVoucher.getId() : null);
		}
	}
}

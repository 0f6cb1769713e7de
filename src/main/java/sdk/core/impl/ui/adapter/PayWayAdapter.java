/*
 * RecyclerView adapter that lists pay ways with single-choice radio selection. The discount,
 * balance and foreign-currency flag are shared by all rows. Setting the discount or balance
 * rebinds every row, but setForeignCurrency does not, so it only shows on the next rebind. A row
 * click moves the selection to that row, rebinds all rows so only it stays checked, and then
 * passes the new and previous positions to the listener.
 */
package sdk.core.impl.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltalia.sdk.common.entity.RechargeWayInfo;

import java.util.ArrayList;
import java.util.List;

import internal.sdk.impl.core.util.MoneyUtil;
import sdk.core.impl.common.util.R;

public class PayWayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RechargeWayInfo> mDatas = new ArrayList<>();
    private OnPayWaySelectListener mListener;
    /**
     * Starts at 0, so the first row counts as selected before any click. Adding data does not
     * reset it.
     */
    private int mSelectedIndex;
    /**
     * 10 means no discount. Only values strictly between 0 and 10 get a label.
     */
    private double mDiscount = 10;
    private int mBalance;
    private boolean mForeignCurrency;

    public interface OnPayWaySelectListener {
        void onPayWaySelected(View view, int position, int previousIndex);
    }

    public void setOnPayWaySelectListener(OnPayWaySelectListener listener) {
        mListener = listener;
    }

    public void setDiscount(double discount) {
        mDiscount = discount;
        notifyDataSetChanged();
    }

    public void setBalance(int balance) {
        mBalance = balance;
        notifyDataSetChanged();
    }

    public int getBalance() {
        return mBalance;
    }

    public void setForeignCurrency(boolean foreignCurrency) {
        mForeignCurrency = foreignCurrency;
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows its rows twice.
     */
    public void addDatas(List<RechargeWayInfo> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public RechargeWayInfo getDataAtIndex(int index) {
        return mDatas.get(index);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public int getPayTypeAt(int index) {
        return mDatas.get(index).getPayType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_way, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        RechargeWayInfo info = mDatas.get(position);
        View item = holder.itemView;
        ((ImageView) item.findViewById(R.id.iv_pay_way_icon)).setImageResource(info.getIconResId());
        ((TextView) item.findViewById(R.id.tv_pay_way_name)).setText(info.getPayType() == 34
                ? info.getName() + "（" + MoneyUtil.toYuan(mBalance) + "元）" : info.getName());
        ((TextView) item.findViewById(R.id.tv_pay_way_tip)).setText(info.getTip());
        // With mDiscount 9.5, a pay type other than 35 and no foreign currency, the label reads
        // 9.5折. Pay type 35, a foreign currency, or a discount of 0 or 10 leaves it empty.
        boolean discounted = info.getPayType() != 35 && !mForeignCurrency && mDiscount > 0 && mDiscount < 10;
        ((TextView) item.findViewById(R.id.tv_pay_way_discount)).setText(discounted ? mDiscount + "折" : "");
        ((RadioButton) item.findViewById(R.id.rb_pay_way)).setChecked(position == mSelectedIndex);
        item.setOnClickListener(v -> {
            int previousIndex = mSelectedIndex;
            // The position is read at click time, not taken from onBindViewHolder, so it stays
            // correct if rows moved after binding.
            mSelectedIndex = holder.getAdapterPosition();
            notifyDataSetChanged();
            // The listener runs after the rebind, so it sees the new selection.
            if (mListener != null) mListener.onPayWaySelected(v, mSelectedIndex, previousIndex);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}

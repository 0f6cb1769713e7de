/*
 * Lets the user pick a voucher for an amount: it posts the amount to /voucher/list, fills a plain
 * list with a fixed no-voucher row followed by one row per voucher, and returns the choice as the
 * activity result. Row 0 returns RESULT_OK with no voucher extra, and any other row returns the
 * matching VoucherInfo under voucher_info.
 */
package com.caltalia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import com.caltalia.framework.utils.ToastUtil;
import com.caltalia.sdk.common.entity.VoucherInfo;

import java.util.ArrayList;
import java.util.List;

import internal.sdk.impl.core.util.MoneyUtil;
import sdk.core.impl.common.util.HttpUtil;

public class ChooseVoucherActivity extends Activity {
    private final List<VoucherInfo> vouchers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // Rows are shifted by one for the leading no-voucher row, so position 3 returns
            // vouchers.get(2).
            if (position > 0) data.putExtra("voucher_info", vouchers.get(position - 1));
            setResult(RESULT_OK, data);
            finish();
        });
        HttpUtil.post("/voucher/list", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<String> rows = new ArrayList<>();
                rows.add("不使用代金券");
                JSONArray list = data.optJSONArray("list");
                // A missing list leaves only the no-voucher row to choose.
                for (int i = 0; list != null && i < list.length(); i++) {
                    VoucherInfo voucher = new VoucherInfo(list.optJSONObject(i));
                    vouchers.add(voucher);
                    // An amount of 650 is shown as the title followed by (6.5元).
                    rows.add(voucher.getTitle() + "（" + MoneyUtil.toYuan(voucher.getAmount()) + "元）");
                }
                listView.setAdapter(new ArrayAdapter<>(ChooseVoucherActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(String msg) {
                // On failure no adapter is set, so the screen stays open with an empty list.
                ToastUtil.show(msg);
            }
        }, "money", String.valueOf(getIntent().getIntExtra("money", 0)));
    }
}

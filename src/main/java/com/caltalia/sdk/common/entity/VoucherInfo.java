/*
 * Immutable voucher parsed from a server JSON object and passed between activities as a
 * Parcelable. The JSON constructor uses optString and optInt, so missing keys become empty strings
 * and 0. The parcel constructor reads the fields in exactly the order writeToParcel writes them:
 * id, title, amount.
 */
package com.caltalia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class VoucherInfo implements Parcelable {
    private final String id;
    private final String title;
    private final int amount;

    public VoucherInfo(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        // ChooseVoucherActivity treats this amount as fen when it formats it for display.
        amount = json.optInt("amount");
    }

    /**
     * Read order must match writeToParcel; changing one side without the other scrambles the
     * values.
     */
    public VoucherInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        amount = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(amount);
    }

    /**
     * Required by Parcelable so getParcelableExtra can rebuild a voucher from an intent.
     */
    public static final Creator<VoucherInfo> CREATOR = new Creator<VoucherInfo>() {
        @Override
        public VoucherInfo createFromParcel(Parcel source) {
            return new VoucherInfo(source);
        }

        @Override
        public VoucherInfo[] newArray(int size) {
            return new VoucherInfo[size];
        }
    };
}

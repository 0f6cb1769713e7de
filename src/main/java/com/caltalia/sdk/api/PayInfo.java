/*
 * Carries one purchase request: server, role, product and order fields, the amount, and extra
 * strings, with every string defaulting to empty. It is Parcelable so JzSDK.pay can put it in an
 * Intent for PayActivity. writeToParcel, the Parcel constructor and readFromParcel must all keep
 * the same field order; if they differ, the values land in the wrong fields. currency has only a
 * private setter, so outside this class it changes only through a parcel.
 */
package com.caltalia.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import internal.sdk.impl.core.util.MoneyUtil;

public class PayInfo implements Parcelable {
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String orderId = "";
    private String productId = "";
    private String productName = "";
    private String serverPayData = "";
    private String coupon = "";
    private String ext = "";
    private String ext2 = "";
    /**
     * Whole hundredths of the display amount, as getCoinOfMoney shows: 650 means 6.5.
     */
    private int money;
    private int buyNum;
    /**
     * Starts as CNY; the setter is private, so callers cannot change it and it is carried as is
     * through parcels.
     */
    private String currency="CNY";//币种
    /**
     * Starts at -1 and stays there unless setDiscountmoney is called.
     */
    private double discountmoney = -1;//折扣金额

    public int getBuyNum() {
        return buyNum;
    }

    private void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Float division by 100: money 650 gives 6.5f and 5 gives 0.05f.
     */
    public float getCoinOfMoney() {
        return money / 100f;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCurrency() {
        return currency;
    }

    public double getDiscountmoney() {
        return discountmoney;
    }

    public String getExt() {
        return ext;
    }

    public String getExt2() {
        return ext2;
    }

    public int getMoney() {
        return money;
    }

    /**
     * The string form of the amount comes from MoneyUtil.toYuan and is not computed here.
     */
    public String getMoneyYuan() {
        return MoneyUtil.toYuan(money);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerPayData() {
        return serverPayData;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDiscountmoney(double discountmoney) {
        this.discountmoney = discountmoney;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * JzSDK.pay sets this to empty before parceling, so a value set here does not reach
     * PayActivity through pay.
     */
    public void setServerPayData(String serverPayData) {
        this.serverPayData = serverPayData;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.money);
        dest.writeInt(this.buyNum);
        dest.writeString(this.serverId);
        dest.writeString(this.serverName);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.roleLevel);
        dest.writeString(this.orderId);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.serverPayData);
        dest.writeString(this.coupon);
        dest.writeString(this.ext);
        dest.writeString(this.ext2);
        dest.writeString(this.currency);
        dest.writeDouble(this.discountmoney);
    }

    /**
     * Leaves the field defaults: empty strings, CNY, zero amounts and a discount of -1.
     */
    public PayInfo() {
    }

    /**
     * Reads back in writeToParcel order. A field written as null comes back null, not empty.
     */
    public PayInfo(Parcel in) {
        this.money = in.readInt();
        this.buyNum = in.readInt();
        this.serverId = in.readString();
        this.serverName = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleLevel = in.readString();
        this.orderId = in.readString();
        this.productId = in.readString();
        this.productName = in.readString();
        this.serverPayData = in.readString();
        this.coupon = in.readString();
        this.ext = in.readString();
        this.ext2 = in.readString();
        this.currency = in.readString();
        this.discountmoney = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR by name when rebuilding a PayInfo from a parcel, such
     * as the payinfo extra.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    /**
     * Overwrites every field of an existing object in the same order as the constructor; the
     * parcel must have been made by writeToParcel and be positioned at its start.
     */
    public void readFromParcel( Parcel in ) {
        this.money = in.readInt();
        this.buyNum = in.readInt();
        this.serverId = in.readString();
        this.serverName = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleLevel = in.readString();
        this.orderId = in.readString();
        this.productId = in.readString();
        this.productName = in.readString();
        this.serverPayData = in.readString();
        this.coupon = in.readString();
        this.ext = in.readString();
        this.ext2 = in.readString();
        this.currency = in.readString();
        this.discountmoney = in.readDouble();
    }
}

/*
 * Describes one recharge option: a pay type code, sort order, display name, icon resource and tip
 * text. The name starts null and the tip starts as an empty string.
 */
package com.caltalia.sdk.common.entity;

public class RechargeWayInfo {
    private int payType;
    private int sort;
    private String name;
    private int iconResId;
    /**
     * Empty by default so it can be displayed without a null check.
     */
    private String tip = "";

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}

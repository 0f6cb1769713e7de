/*
 * Profile of the logged-in user; UserSession creates one with only the name set, leaving VIP level
 * and balance at 0 and discount at 10.
 */
package com.caltalia.sdk.common.user;

public class UserInfo {
    private String userName;
    private int vipLevel;
    private double discount = 10;// 0-10，10 为不打折
    private int balance;// 分

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getBalance() {
        return balance;
    }

    /**
     * No range check is made here; callers must keep balance and the discount within the commented
     * ranges.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }
}

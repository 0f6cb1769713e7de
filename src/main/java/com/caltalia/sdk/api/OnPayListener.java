/*
 * Callback telling the game whether a payment order succeeded or failed.
 */
package com.caltalia.sdk.api;

public interface OnPayListener {
    void onPaySuccess(String orderId);

    void onPayFailed(String msg);
}

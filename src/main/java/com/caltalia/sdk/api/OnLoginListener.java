/*
 * Callback through which the login flow reports a uid and token, or a failure message.
 */
package com.caltalia.sdk.api;

public interface OnLoginListener {
    void onLoginSuccess(String uid, String token);

    void onLoginFailed(String msg);
}

/*
 * Callback receiving the server config's trumpet flag, true only when it equals 1.
 */
package com.caltalia.sdk.api;

public interface OnTrumpetSwitchListener {
    void onTrumpetSwitch(boolean open);
}

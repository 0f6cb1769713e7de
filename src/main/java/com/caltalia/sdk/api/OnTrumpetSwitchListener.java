package com.caltalia.sdk.api;

/**
 * 喇叭播报开关，配置加载后回调
 */
public interface OnTrumpetSwitchListener {
    void onTrumpetSwitch(boolean open);
}

/*
 * Configuration handed to SdkContext.init: an app id and a server URL, both empty strings by
 * default.
 */
package com.caltalia.sdk.api;

public class SdkConfig {
    private String appId = "";
    private String serverUrl = "";

    public String getAppId() {
        return appId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String toString() {
        // Prints both values as they are, so unset ones appear empty.
        return "SdkConfig{appId=" + appId + ", serverUrl=" + serverUrl + "}";
    }
}

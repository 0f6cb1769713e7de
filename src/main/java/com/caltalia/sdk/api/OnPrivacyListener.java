/*
 * Callback fired when the privacy dialog closes, with whether agreement is stored.
 */
package com.caltalia.sdk.api;

public interface OnPrivacyListener {
    void onPrivacyClick(boolean agreed);
}

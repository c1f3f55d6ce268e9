/*
 * Receives ad events from the wrappers; onAdError carries a message string.
 */
package com.bravonor.adsdk.listener;

public interface AdCallback {
    void onAdLoaded();

    void onAdError(String errMsg);

    void onVideoCached();

    void onAdExposed();

    void onVideoCompleted();

    void onAdClosed();

    void onAdClicked();
}

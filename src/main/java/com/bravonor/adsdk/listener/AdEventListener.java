/*
 * Full-screen video callbacks, which add skip and cache notices to the load, exposure, click,
 * close and completion ones.
 */
package com.bravonor.adsdk.listener;

/**
 * Full-screen video events forwarded to the host; errors carry only a message.
 */
public interface AdEventListener {
    void onAdLoaded();

    void onAdError(String errMsg);

    void onAdExposed();

    void onAdClicked();

    void onAdClosed();

    void onVideoSkipped();

    void onVideoCompleted();

    void onVideoCached();
}

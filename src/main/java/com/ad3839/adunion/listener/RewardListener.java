/*
 * Callbacks for a rewarded video ad, from loading and exposure through clicks and closing to video
 * completion.
 */
package com.ad3839.adunion.listener;

/**
 * 激励视频广告监听
 */
public interface RewardListener {

    void onAdLoaded();

    void onAdError(String message);

    void onAdExposed();

    void onAdClicked();

    void onAdClosed();

    void onVideoCompleted();
}

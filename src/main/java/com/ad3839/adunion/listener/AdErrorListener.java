/*
 * Callbacks a full-screen video ad reports to the host, from loading through showing, clicks,
 * closing and completion.
 */
package com.ad3839.adunion.listener;

/**
 * 全屏视频广告监听
 */
public interface AdErrorListener {

    void onLoaded();

    void onError(String message);

    void onShow();

    void onClick();

    void onClose();

    void onComplete(boolean completed);
}

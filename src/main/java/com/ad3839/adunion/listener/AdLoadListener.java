/*
 * Callbacks for a native ad: the loaded ad arrives as the View passed to onLoaded, followed by
 * exposure, click and close notices.
 */
package com.ad3839.adunion.listener;

import android.view.View;

/**
 * 原生广告监听
 */
public interface AdLoadListener {

    void onLoaded(View view);

    void onError(String message);

    void onExposure();

    void onClick();

    void onClose();
}

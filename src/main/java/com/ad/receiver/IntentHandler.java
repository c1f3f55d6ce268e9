/*
 * Wraps an incoming intent and marks the SDK configuration initialized when the intent's action
 * equals the decoded action.
 */
package com.ad.receiver;

import android.content.Intent;

import com.ad.config.SdkConfig;

public final class IntentHandler {

    private Intent intent;

    public IntentHandler(Intent intent) {
        this.intent = intent;
        if (SdkConfig.Keys.intentAction.equals(intent.getAction()))
            SdkConfig.initialized = true;
    }

}

/*
 * Lazily creates one shared instance per process. init stores the host's app id in ConfigPrefs,
 * where DeviceInfo reads it for every request. The other two methods start networks using the app
 * ids the switch answers with.
 */
package com.bravonor.adsdk.init;

import android.content.Context;

import com.bravonor.adsdk.device.ConfigPrefs;
import com.bytedance.sdk.openadsdk.j_2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * One per process: keeps the app id for the switch and report requests, and starts the networks
 * that the switch answers with.
 */
public class SdkInitializer {
    private static volatile SdkInitializer instance;

    public static SdkInitializer getInstance(Context context) {
        // Double-checked locking: the volatile field lets threads skip the lock once the instance
        // is set. The second check keeps two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId) {
        ConfigPrefs.writeString(context, ConfigPrefs.APP_ID_KEY, appId);
    }

    /** The ByteDance config for the app id the switch answered, named after this app. */
    public j_2 buildAdConfig(Context context, String appId) {
        // Uses the application's user-visible label, resolved through the package manager.
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return new j_2.a_2()
                .a(appId)
                .b(name)
                .a();
    }

    public void initKsSdk(Context context, String appId) {
        // Only the app id goes into the config passed to KsAdSDK.init.
        KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).build());
    }
}

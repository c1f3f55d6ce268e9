package com.kwad.sdk.api;

import android.content.Context;

/** Stand-in for the Kuaishou ad SDK's entry point: plain behaviour, see README. */
public class KsAdSDK {

    private static final KsLoadManager loadManager = new KsLoadManager();

    /** Starts the SDK; the plain stand-in needs nothing from the config to answer loads. */
    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}

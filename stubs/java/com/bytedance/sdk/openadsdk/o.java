package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ByteDance ad SDK's entry point: plain behaviour, see README. */
public final class o {

    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager a() {
        return manager;
    }

    /** Starts the SDK; the plain stand-in needs nothing from the config to answer loads. */
    public static void a(Context context, j_2 config) {
    }
}

package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ByteDance ad SDK's ad manager: plain behaviour, see README. */
public final class TTAdManager {

    public n a(Context context) {
        return new n();
    }
}

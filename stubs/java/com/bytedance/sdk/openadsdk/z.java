package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ByteDance ad SDK's reward video ad: plain behaviour, see README. */
public class z {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final com.bytedance.sdk.openadsdk.a_2 slot;
    private a_2 listener;

    z(com.bytedance.sdk.openadsdk.a_2 slot) {
        this.slot = slot;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(boolean showDownloadBar) {
    }

    /** Plays: shown, completed, reward verified, closed. */
    public void a(Activity activity) {
        handler.post(() -> {
            if (listener != null) {
                listener.a();
                listener.d();
                // Always verified, with the slot's amount and name; a real ad can report the
                // reward unverified.
                listener.a(true, slot.rewardAmount, slot.rewardName);
                listener.c();
            }
        });
    }

    /** a shown, b clicked, c closed, d completed, e video error, f skipped, a(..) reward verified. */
    public interface a_2 {
        void a();

        void b();

        void c();

        void d();

        void e();

        void f();

        void a(boolean verified, int amount, String name);
    }
}

package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ByteDance ad SDK's full-screen video ad: plain behaviour, see README. */
public class v {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Plays: shown, completed, closed. */
    public void a(Activity activity) {
        handler.post(() -> {
            if (listener != null) {
                listener.a();
                listener.d();
                listener.c();
            }
        });
    }

    /** a shown, b clicked, c closed, d completed, e skipped. */
    public interface a_2 {
        void a();

        void b();

        void c();

        void d();

        void e();
    }
}

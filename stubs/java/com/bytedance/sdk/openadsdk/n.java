package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ByteDance ad SDK's ad loader: plain behaviour, see README. */
public class n {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Full-screen video: an ad, then cached; an empty code id is an error. */
    public void a(final com.bytedance.sdk.openadsdk.a_2 slot, final a_2 listener) {
        // Answers with no request, so only an empty code id fails here; a real load can also fail
        // otherwise.
        handler.post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.a(40001, "empty code id");
            } else {
                listener.a(new v());
                listener.a();
            }
        });
    }

    /** Reward video: an ad, then cached; an empty code id is an error. */
    public void a(final com.bytedance.sdk.openadsdk.a_2 slot, final b_2 listener) {
        handler.post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.a(40001, "empty code id");
            } else {
                listener.a(new z(slot));
                listener.a();
            }
        });
    }

    public interface a_2 {
        void a(int code, String message);

        void a(v ad);

        void a();
    }

    public interface b_2 {
        void a(int code, String message);

        void a(z ad);

        void a();
    }
}

package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Mintegral ad SDK's reward video handler: plain behaviour, see README. */
public class f {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final String unitId;
    private i listener;
    private boolean loaded;

    public f(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void a(i listener) {
        this.listener = listener;
    }

    /** Loaded; an empty unit id is an error. */
    public void a() {
        handler.post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                loaded = false;
                listener.a("code 1001: empty unit id");
            } else {
                loaded = true;
                listener.a(placementId, unitId);
            }
        });
    }

    /** Plays: shown, completed, closed with the reward; without a load it fails to show. */
    public void a(String rewardId) {
        handler.post(() -> {
            if (!loaded) {
                listener.b("code 1002: no ad loaded");
                return;
            }
            loaded = false;
            listener.a();
            listener.d(placementId, unitId);
            // Always rewarded with amount 1 here; a real close can report that no reward was
            // earned.
            listener.a(true, rewardId, 1f);
        });
    }
}

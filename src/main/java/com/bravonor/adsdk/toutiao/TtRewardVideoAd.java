/*
 * Requests a reward video ad for codeId as soon as it is constructed and relays its events to an
 * AdCallback. Load, exposure, click and errors are also reported under the source "tt". The
 * constructor calls buildSlot, which stores the request in adSlot and then calls loadRewardVideo,
 * so the slot is set before the loader reads it. On success the ad object gets a(true), then an
 * inner listener that forwards display events.
 */
package com.bravonor.adsdk.toutiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.a_2;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.z;
import com.bravonor.adsdk.listener.AdCallback;
import com.bravonor.adsdk.listener.AdReportListener;

public class TtRewardVideoAd {
    private n adLoader;
    private a_2 adSlot;
    private Activity activity;
    private AdCallback callback;
    private String codeId;
    private String spareType;
    private AdReportListener reportListener;
    private int retry;

    public TtRewardVideoAd(Activity activity, AdCallback adCallback, String codeId, String spareType, AdReportListener reportListener, int retry) {
        this.activity = activity;
        this.callback = adCallback;
        this.codeId = codeId;
        this.spareType = spareType;
        this.reportListener = reportListener;
        this.retry = retry;
        // Building the slot also starts the load, so a caller has no separate load call to make.
        buildSlot(codeId);
    }

    private void loadRewardVideo() {
        this.adLoader = o.a().a(this.activity);
        // The three callbacks differ by signature: a(z) on success, a(int, String) on load
        // failure, and a() to forward onVideoCached.
        this.adLoader.a(this.adSlot, new n.b_2() {
            public void a(z rewardVideoAd) {
                callback.onAdLoaded();
                reportListener.reportLoad(true, rewardVideoAd, "tt");
                rewardVideoAd.a(true);
                // Methods a to d map to exposed, clicked, closed and completed, and e is an error
                // path. f and the three-argument a do nothing, so the reward flag, amount and name
                // are not passed on.
                rewardVideoAd.a(new z.a_2() {
                    public void a() {
                        callback.onAdExposed();
                        reportListener.reportExpose("tt", codeId, "rewardVideo");
                    }

                    public void b() {
                        callback.onAdClicked();
                        reportListener.reportClick("tt", codeId, "rewardVideo");
                    }

                    public void c() {
                        callback.onAdClosed();
                    }

                    public void d() {
                        callback.onVideoCompleted();
                    }

                    public void e() {
                        // The host sees this error only when spareType equals "". The report has no
                        // code, so errNum is empty.
                        if ("".equals(spareType)) {
                            callback.onAdError("videoError");
                        }
                        reportListener.reportError("tt", "videoError", spareType, codeId, "", retry);
                    }

                    public void f() {
                    }

                    @Override
                    public void a(boolean rewardVerified, int rewardAmount, String rewardName) {
                    }
                });
            }

            public void a(int code, String message) {
                // The same gating as e(): the host callback runs only for an empty spareType, while
                // the report is always sent with the code as a string.
                if ("".equals(spareType)) {
                    callback.onAdError(message);
                }
                reportListener.reportError("tt", message, spareType, codeId, String.valueOf(code), retry);
            }

            public void a() {
                callback.onVideoCached();
            }
        });
    }

    private void buildSlot(String codeId) {
        this.adSlot = new a_2.a_3()
                .a(codeId)
                .b(true)
                .a(1)
                .a(1080.0f, 1920.0f)
                .a(1080, 1920)
                .b("奖励")
                .b(1)
                .d("")
                .a();
        // loadRewardVideo reads this.adSlot, so it runs only after the assignment above.
        loadRewardVideo();
    }
}

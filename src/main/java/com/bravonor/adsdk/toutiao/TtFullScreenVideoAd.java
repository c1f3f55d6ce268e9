package com.bravonor.adsdk.toutiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.a_2;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.v;
import com.bravonor.adsdk.listener.AdEventListener;
import com.bravonor.adsdk.listener.AdReportListener;

public class TtFullScreenVideoAd {
    private n adLoader;
    private Activity activity;
    private AdEventListener eventListener;
    private String extra;
    private AdReportListener reportListener;
    private int index;

    /**
     * Loading starts in the constructor; results come only through the two listeners.
     */
    public TtFullScreenVideoAd(Activity activity2, String codeId, String extra2, AdEventListener eventListener2, AdReportListener reportListener2, int index2) {
        this.activity = activity2;
        this.extra = extra2;
        this.eventListener = eventListener2;
        this.reportListener = reportListener2;
        this.index = index2;
        loadAd(codeId);
    }

    private void loadAd(String codeId) {
        this.adLoader = o.a().a(this.activity);
        a_2 adSlot = new a_2.a_3()
                .a(codeId)
                .b(true)
                .a(1080.0f, 1920.0f)
                .a();
        // This override forwards to onAdLoaded and reports the load with source "tt". Event
        // handlers are attached only after that.
        adLoader.a(adSlot, new n.a_2() {
            public void a(v fullScreenVideoAd) {
                eventListener.onAdLoaded();
                reportListener.reportLoad(true, fullScreenVideoAd, "tt");
                fullScreenVideoAd.a(new v.a_2() {
                    public void a() {
                        eventListener.onAdExposed();
                        // Exposures and clicks are also reported with the unit name
                        // "fullscreenvideo".
                        reportListener.reportExpose("tt", codeId, "fullscreenvideo");
                    }

                    public void b() {
                        eventListener.onAdClicked();
                        reportListener.reportClick("tt", codeId, "fullscreenvideo");
                    }

                    public void c() {
                        eventListener.onAdClosed();
                    }

                    public void d() {
                        eventListener.onVideoCompleted();
                    }

                    // Skip, close and completion go only to the event listener and are not
                    // reported.
                    public void e() {
                        eventListener.onVideoSkipped();
                    }
                });
            }

            public void a() {
                eventListener.onVideoCached();
            }

            public void a(int code, String message) {
                // The host sees the error only when extra equals ""; a null extra also suppresses
                // it. The report is always sent.
                if ("".equals(extra)) {
                    eventListener.onAdError(message);
                }
                // The numeric code is passed to reportError as its decimal string.
                String valueOf = String.valueOf(code);
                reportListener.reportError("tt", message, extra, codeId, valueOf, index);
            }
        });
    }
}

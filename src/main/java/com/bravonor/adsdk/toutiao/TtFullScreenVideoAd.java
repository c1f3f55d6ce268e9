/*
 * Requests a full-screen video ad for codeId as soon as it is constructed and relays its events to
 * an AdEventListener, including a skip event. loadAd builds the request through a chain of calls
 * and passes it to adLoader.a with a listener. On success it registers a second listener on the
 * returned ad. Load, exposure, click and error are also reported under the source "tt".
 */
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
    private String spareType;
    private AdReportListener reportListener;
    private int retry;

    public TtFullScreenVideoAd(Activity activity, String codeId, String spareType, AdEventListener eventListener, AdReportListener reportListener, int retry) {
        this.activity = activity;
        this.spareType = spareType;
        this.eventListener = eventListener;
        this.reportListener = reportListener;
        this.retry = retry;
        loadAd(codeId);
    }

    private void loadAd(String codeId) {
        this.adLoader = o.a().a(this.activity);
        a_2 adSlot = new a_2.a_3()
                .a(codeId)
                .b(true)
                .a(1080.0f, 1920.0f)
                .a();
        // The outer listener's callbacks differ by signature: a(v) on success, a() to forward
        // onVideoCached, and a(int, String) on failure.
        adLoader.a(adSlot, new n.a_2() {
            public void a(v fullScreenVideoAd) {
                eventListener.onAdLoaded();
                reportListener.reportLoad(true, fullScreenVideoAd, "tt");
                // Methods a to e map to exposed, clicked, closed, completed and skipped; only a
                // and b send reports, tagged "fullscreenvideo". codeId here is the loadAd
                // parameter captured by the anonymous classes, since this class keeps no codeId
                // field.
                fullScreenVideoAd.a(new v.a_2() {
                    public void a() {
                        eventListener.onAdExposed();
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

                    public void e() {
                        eventListener.onVideoSkipped();
                    }
                });
            }

            public void a() {
                eventListener.onVideoCached();
            }

            public void a(int code, String message) {
                // The host sees the error only when spareType equals ""; a null spareType also
                // suppresses it. The report is always sent.
                if ("".equals(spareType)) {
                    eventListener.onAdError(message);
                }
                // The numeric code is sent as its decimal string, so 40001 becomes "40001".
                reportListener.reportError("tt", message, spareType, codeId, String.valueOf(code), retry);
            }
        });
    }
}

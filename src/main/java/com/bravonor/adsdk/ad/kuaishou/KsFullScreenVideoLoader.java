/*
 * Requests one Kuaishou full-screen video ad for a numeric position id as soon as the loader is
 * constructed, and passes its lifecycle on to an AdEventListener and an AdReportListener. The
 * constructor stores the settings and calls loadFullScreenAd. Its SDK callback either reports a
 * failure or hands the first returned ad to showFullScreenAd. That method announces the load,
 * attaches an interaction listener that forwards clicks, exposure, completion, skips and
 * dismissal, and starts a timer that polls until the ad is ready.
 */
package com.bravonor.adsdk.ad.kuaishou;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.bravonor.adsdk.listener.AdEventListener;
import com.bravonor.adsdk.listener.AdReportListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KsFullScreenVideoLoader {
    private  String posId;
    private Timer timer;
    private AdEventListener fullScreenListener;
    private AdReportListener statReporter;
    private String spareType;
    private int retry;
    private KsFullScreenVideoAd fullScreenVideoAd;
    /**
     * Loading starts inside the constructor, so every listener argument must already be usable.
     * posId must parse as a long, or the constructor throws NumberFormatException.
     */
    public KsFullScreenVideoLoader(Activity activity, String posId, AdEventListener fullScreenListener,
                                   AdReportListener statReporter,String spareType,int retry){
        this.posId = posId;
        this.fullScreenListener = fullScreenListener;
        this.statReporter = statReporter;
        this.spareType = spareType;
        this.retry = retry;
        loadFullScreenAd();
    }

    private void loadFullScreenAd() {
        // Clearing the field first means a failed load leaves no ad from an earlier request
        // behind.
        fullScreenVideoAd = null;
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        // When getLoadManager returns null, nothing is requested and neither listener hears
        // anything.
        if (mLoadManager != null) {
            mLoadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

                @Override
                public void onError(int i, String s) {
                    // The listener hears about errors only when spareType is empty; statReporter
                    // always gets the error.
                    if ("".equals(spareType))fullScreenListener.onAdError(s);
                    // The SDK's numeric error code is sent as text, so code i becomes "" + i.
                    statReporter.reportError("ks",s,spareType,posId,""+i,retry);
                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                    // Only the first ad of the list is used, and a null or empty list counts as no
                    // fill.
                    if (list != null && list.size() > 0) {
                        fullScreenVideoAd = list.get(0);
                        showFullScreenAd(fullScreenVideoAd);
                    } else {
                        // The no-fill message (no suitable ad matched, try again later) follows
                        // the same spareType rule as onError and is reported with the fixed code
                        // "40409".
                        if ("".equals(spareType))fullScreenListener.onAdError("未匹配到合适广告，请稍后再试");
                        statReporter.reportError("ks","未匹配到合适广告，请稍后再试",spareType,posId,"40409",retry);
                    }
                }
            });
        }
    }

    private void showFullScreenAd(KsFullScreenVideoAd fullScreenVideoAd) {
        if (fullScreenVideoAd != null) {
            // onAdLoaded fires before the ad is playable; onVideoCached from the timer below
            // signals readiness.
            fullScreenListener.onAdLoaded();
            // The load is reported as successful together with the ad object itself.
            statReporter.reportLoad(true,fullScreenVideoAd,"ks");
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    fullScreenListener.onAdClicked();
                    statReporter.reportClick("ks",posId,"fullscreenvideo");
                }

                @Override
                public void onPageDismiss() {
                    fullScreenListener.onAdClosed();
                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                @Override
                public void onVideoPlayEnd() {
                    fullScreenListener.onVideoCompleted();
                }

                @Override
                public void onVideoPlayStart() {
                    // An exposure is counted when playback starts, not when the ad is loaded.
                    fullScreenListener.onAdExposed();
                    statReporter.reportExpose("ks",posId,"fullscreenvideo");
                }

                @Override
                public void onSkippedVideo() {
                    fullScreenListener.onVideoSkipped();
                }
            });
            // poll once a second until the ad is ready to show
            timer = new Timer();
            // The first check runs after 1000 ms and then every 1000 ms on the Timer's own thread,
            // so onVideoCached is called off the main thread. Until isAdEnable returns true, the
            // task keeps running.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (fullScreenVideoAd.isAdEnable()) {
                        fullScreenListener.onVideoCached();
                        // Cancelling inside the task stops further runs, so onVideoCached fires at
                        // most once for each timer.
                        timer.cancel();
                    }
                }
            },1000, 1000);
        }
    }
}

/*
 * Tests each network's loader on its own, with one EventRecorder filling every listener slot, so
 * callbacks and reports land in a single ordered list. A typical test waits for "cached" and casts
 * the object the loader gave to reportLoad to that network's ad type. It then calls that network's
 * show method and compares the whole list with played(source). The error tests pin down when a
 * failure reaches onAdError and when it only produces a report.
 */
package com.bravonor.adsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bravonor.adsdk.ad.kuaishou.KsFullScreenVideoLoader;
import com.bravonor.adsdk.ad.kuaishou.KsRewardVideoLoader;
import com.bravonor.adsdk.baidu.BaiduRewardVideoAd;
import com.bravonor.adsdk.gdt.GdtRewardVideoAd;
import com.bravonor.adsdk.listener.EventRecorder;
import com.bravonor.adsdk.toutiao.TtFullScreenVideoAd;
import com.bravonor.adsdk.toutiao.TtRewardVideoAd;
import com.bytedance.sdk.openadsdk.v;
import com.bytedance.sdk.openadsdk.z;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Each network's loader used directly with its stand-in: load, then show the reported ad. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLoadersTest {
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh activity and an empty
     * recorder.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final EventRecorder events = new EventRecorder();

    /**
     * Full show order: for example, played("ks") is loaded, report:load:ks, cached, exposed,
     * report:expose:ks, completed, closed. The load report comes between loaded and cached.
     */
    private static List<String> played(String source) {
        return Arrays.asList("loaded", "report:load:" + source, "cached", "exposed", "report:expose:" + source,
                "completed", "closed");
    }

    @Test
    public void ttRewardVideo() throws Exception {
        new TtRewardVideoAd(activity, events, "code", "", events, 1);
        // reportLoad is recorded before "cached", so events.ad is already set when the cast below
        // runs.
        events.await("cached");
        ((z) events.ad).a(activity);
        events.await("closed");
        assertEquals(played("tt"), events.events);
    }

    @Test
    public void ttFullScreenVideo() throws Exception {
        new TtFullScreenVideoAd(activity, "code", "", events, events, 1);
        events.await("cached");
        ((v) events.ad).a(activity);
        events.await("closed");
        assertEquals(played("tt"), events.events);
    }

    @Test
    public void ttErrorReachesCallbackOnlyWithoutSpare() throws Exception {
        // With an empty code and "tt" in the fourth argument, only a report is recorded and no
        // error callback comes.
        new TtRewardVideoAd(activity, events, "", "tt", events, 1);
        events.await("report:error:tt");
        // With both arguments empty, onAdError fires before the report. That gives the expected
        // order: first report, then the error, then the second report.
        new TtRewardVideoAd(activity, events, "", "", events, 2);
        events.await("error:empty code id");
        assertEquals(Arrays.asList("report:error:tt", "error:empty code id", "report:error:tt"), events.events);
    }

    @Test
    public void gdtRewardVideo() throws Exception {
        new GdtRewardVideoAd(activity, events, "app", "pos", "", events, 1);
        events.await("cached");
        ((RewardVideoAD) events.ad).showAD();
        events.await("closed");
        // The GDT loader tags its reports with "tx", not "gdt".
        assertEquals(played("tx"), events.events);
    }

    @Test
    public void baiduRewardVideo() throws Exception {
        // No show for Baidu here, and the expected list has no report entries at all, only
        // callbacks.
        new BaiduRewardVideoAd(activity, events, "app", "code", "", events, 1);
        events.await("cached");
        new BaiduRewardVideoAd(activity, events, "app", "", "", events, 1);
        // An empty place id fails with the numeric code inside the message, after the first
        // loader's loaded and cached.
        events.await("error:code 1040001: empty ad place id");
        assertEquals(Arrays.asList("loaded", "cached", "error:code 1040001: empty ad place id"), events.events);
    }

    @Test
    public void ksRewardVideo() throws Exception {
        new KsRewardVideoLoader(activity, events, "7", "", events, 1);
        events.await("cached");
        ((KsRewardVideoAd) events.ad).showRewardVideoAd(activity, null);
        events.await("closed");
        assertEquals(played("ks"), events.events);
    }

    @Test
    public void ksFullScreenVideo() throws Exception {
        new KsFullScreenVideoLoader(activity, "7", events, events, "", 1);
        events.await("cached");
        ((KsFullScreenVideoAd) events.ad).showFullScreenVideoAd(activity, null);
        events.await("closed");
        assertEquals(played("ks"), events.events);
    }
}

/*
 * End-to-end checks of RewardAd, AdLoader and NativeAd against two local stub servers, one for
 * config and one for the switch. setUp points both base URLs at the stubs and waits for init to
 * report success, so every test starts with the config loaded. Each test hands a Recorder to the
 * ads and compares the ordered event names it collects. The tests cover loading, showing,
 * reloading, destroying, fallback, rotation through failing platforms, and the errors for unknown
 * positions and unmapped platforms.
 */
package com.ad3839.adunion;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.reward.RewardAdCache;

import com.ad3839.adunion.listener.AdErrorListener;
import com.ad3839.adunion.listener.AdLoadListener;
import com.ad3839.adunion.listener.ConfigListener;
import com.ad3839.adunion.listener.RewardListener;
import com.ad3839.adunion.type.AdType;
import com.bravonor.adsdk.net.http.HttpApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ConfigServer;
import stubs.SwitchServer;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * Error text the tests expect when a position id is not in the loaded config.
     */
    static final String NO_POS = "Can not load ad,please check the posId is correct";

    /** Records every callback of the three public listeners, in order. */
    static class Recorder implements RewardListener, AdErrorListener, AdLoadListener, ConfigListener {
        /**
         * Callbacks from all four interfaces write the same names here, so the reward and video
         * results can both be compared with one constant.
         */
        final List<String> events = new ArrayList<>();
        /**
         * The last View handed to onLoaded, kept so the native test can click it.
         */
        View view;

        public void onAdLoaded() { events.add("loaded"); }
        public void onAdError(String m) { events.add("error:" + m); }
        public void onAdExposed() { events.add("shown"); }
        public void onAdClicked() { events.add("click"); }
        public void onAdClosed() { events.add("closed"); }
        public void onVideoCompleted() { events.add("completed"); }
        public void onLoaded() { events.add("loaded"); }
        public void onError(String m) { events.add("error:" + m); }
        public void onShow() { events.add("shown"); }
        public void onClick() { events.add("click"); }
        public void onClose() { events.add("closed"); }
        public void onComplete(boolean done) { events.add("completed"); }
        public void onLoaded(View v) { view = v; events.add("loaded"); }
        public void onExposure() { events.add("shown"); }
        public void onSuccess() { events.add("config"); }
        public void onFailure(String m) { events.add("error:" + m); }

        /**
         * Idles the main looper until n events have arrived, for at most 10 s; the last idle runs
         * whatever those events posted on the main thread.
         */
        List<String> await(int n) throws InterruptedException {
            for (int i = 0; i < 400 && events.size() < n; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(25);
            }
            shadowOf(getMainLooper()).idle();
            return events;
        }
    }

    /**
     * A full play: the first load, then exposure, completion and close, and finally the fresh load
     * that follows the close, five events in all.
     */
    static final List<String> PLAYED = Arrays.asList("loaded", "shown", "completed", "closed", "loaded");

    ConfigServer configServer;
    SwitchServer switchServer;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        configServer = ConfigServer.start();
        switchServer = SwitchServer.start();
        SdkInitializer.configBaseUrl = configServer.baseUrl();
        HttpApi.baseUrl = switchServer.baseUrl();
        // The ads under test are constructed with this Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder config = new Recorder();
        SdkInitializer.init(activity, new AdConfig.Builder("demo-app").build(), config);
        // Blocks until the config callback arrives, so no test starts loading before the positions
        // are known.
        assertEquals("config", config.await(1).get(0));
    }

    @After
    public void tearDown() {
        configServer.stop();
        switchServer.stop();
    }

    @Test
    public void rewardAdLoadsShowsAndReloadsOnEachPlatform() throws Exception {
        for (String posId : new String[]{"reward-main", "reward-mtg", "reward-tt", "reward-kj"}) {
            Recorder r = new Recorder();
            RewardAd ad = new RewardAd(activity, posId, r);
            // The first loaded event must be enough for the ad to report ready.
            r.await(1);
            assertTrue(posId + r.events, ad.isReady());
            ad.show();
            // await(5) counts the earlier loaded event, so it waits for exposure, completion,
            // close and the reload.
            assertEquals(posId, PLAYED, r.await(5));
            ad.destroy();
            // After destroy, even the reloaded ad no longer counts as ready.
            assertFalse(ad.isReady());
        }
    }

    @Test
    public void adLoaderLoadsShowsReloadsAndFallsBackToThePlatformAfter() throws Exception {
        for (String posId : new String[]{"video-main", "video-fallback"}) {
            Recorder r = new Recorder();
            // Both positions must produce the same PLAYED sequence.
            AdLoader ad = new AdLoader(activity, posId, 1, r);
            r.await(1);
            assertTrue(posId + r.events, ad.isReady());
            ad.show();
            assertEquals(posId, PLAYED, r.await(5));
            ad.destroy();
            assertFalse(ad.isReady());
        }
    }

    @Test
    public void destroyDropsOnlyItsOwnPosId() throws Exception {
        Recorder r = new Recorder();
        RewardAd reward = new RewardAd(activity, "reward-tt", r);
        RewardAd otherReward = new RewardAd(activity, "reward-mtg", r);
        AdLoader video = new AdLoader(activity, "video-main", 1, r);
        AdLoader otherVideo = new AdLoader(activity, "video-fallback", 1, r);
        // One recorder serves all four ads, so four events means each ad has loaded once.
        r.await(4);
        otherReward.destroy();
        otherVideo.destroy();
        // Destroying the other positions must leave these two ready; the event list is printed if
        // the check fails.
        assertTrue(r.events.toString(), reward.isReady() && video.isReady());
    }

    @Test
    public void nativeAdLoadsAndRelaysViewEventsOrTheLastError() throws Exception {
        Recorder r = new Recorder();
        NativeAd ad = new NativeAd(activity, "native-main", new AdType(300, 200), r);
        // The loaded and shown events arrive before any click.
        r.await(2);
        // A click on the ad view records click, and a click on its first child records closed, as
        // the expected list shows.
        r.view.performClick();
        ((ViewGroup) r.view).getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "shown", "click", "closed"), r.await(4));
        ad.destroy();
        // destroy removes the position from the manager's shared map.
        assertFalse(app.ad.nativead.NativeAdManager.NativeAdManagerHolder.INSTANCE.nativeAds.containsKey("native-main"));

        Recorder failed = new Recorder();
        new NativeAd(activity, "native-fail", null, failed);
        // Exactly one event arrives: of the errors met along the way, only the last is reported,
        // and its text contains 5004.
        assertEquals(1, failed.await(1).size());
        assertTrue(failed.events.get(0), failed.events.get(0).contains("5004"));
    }

    @Test
    public void unknownPosIdAndShowWithNothingLoaded() throws Exception {
        Recorder reward = new Recorder();
        // show right after construction finds nothing loaded, which adds the second error.
        new RewardAd(activity, "nowhere", reward).show();
        Recorder video = new Recorder();
        new AdLoader(activity, "nowhere", 1, video).show();
        Recorder nativeAd = new Recorder();
        new NativeAd(activity, "nowhere", null, nativeAd);
        List<String> expected = Arrays.asList("error:" + NO_POS, "error:AD not ready now!");
        assertEquals(expected, reward.await(2));
        assertEquals(expected, video.await(2));
        // NativeAd is never shown here, so only the position error arrives.
        assertEquals(expected.subList(0, 1), nativeAd.await(1));
    }

    @Test
    public void rotationMovesPastMiddleErrorsReportsTheLastAndRestartsAtZero() throws Exception {
        // Two rounds: the second must also end at index 0, showing that the rotation restarts
        // instead of staying at the failed end.
        for (int round = 0; round < 2; round++) {
            Recorder r = new Recorder();
            new RewardAd(activity, "reward-fail", r);
            assertEquals(1, r.await(1).size());
            // The third platform's (Mintegral) message: the first two errors moved on.
            assertTrue(r.events.get(0), r.events.get(0).contains("code 1001"));
            // After every platform has failed, the position's rotation index is back at 0.
            assertEquals(0, RewardAdCache.InstanceHolder.INSTANCE.rewardAds.get("reward-fail").index);
        }
    }

    @Test
    public void factoriesReportAPlatformTheyDoNotMap() throws Exception {
        // Message prefix, followed by the name of the platform each factory could not map.
        String missing = "error:Can not find target platform sdk. The target platform is ";
        Recorder nativeAd = new Recorder();
        new NativeAd(activity, "native-tt", null, nativeAd);
        Recorder video = new Recorder();
        new AdLoader(activity, "video-gdt", 1, video);
        Recorder reward = new Recorder();
        new RewardAd(activity, "reward-unknown", reward);
        assertEquals(missing + "TOU_TIAO", nativeAd.await(1).get(0));
        assertEquals(missing + "GDT", video.await(1).get(0));
        // The reward position names a platform string that no factory knows, and the message
        // echoes it exactly as given.
        assertEquals(missing + "other", reward.await(1).get(0));
    }
}

/*
 * Runs FullScreenVideoLoader against SwitchServer, whose answer depends on the posId. "kj-video"
 * loads and shows, "kj-spare" succeeds only on a second code id, and "kj-unknown" gets an answer
 * other than 200. Reports are checked on the server through RewardVideoLoaderTest.awaitReport.
 * There are no report entries in the recorder, because the recorder is passed only as the
 * callback.
 */
package com.bravonor.adsdk.video;

import static com.bravonor.adsdk.video.RewardVideoLoaderTest.awaitReport;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bravonor.adsdk.listener.EventRecorder;
import com.bravonor.adsdk.net.http.HttpApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.SwitchServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoLoaderTest {
    private SwitchServer server;
    private Activity activity;
    private final EventRecorder events = new EventRecorder();

    @Before
    public void setUp() throws Exception {
        server = SwitchServer.start();
        HttpApi.baseUrl = server.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchAnswersTtThatLoadsShowsAndReports() throws Exception {
        // Unlike the reward test, no SdkInitializer init runs first.
        FullScreenVideoLoader loader = new FullScreenVideoLoader(activity, "kj-video", events);
        loader.loadAd();
        events.await("cached");
        loader.showAd();
        events.await("closed");
        // Callbacks only: reports go to the server, so no "report:" entries show up in the list.
        assertEquals(Arrays.asList("loaded", "cached", "exposed", "completed", "closed"), events.events);
        // The show report names the ad kind in extra as "fullscreenvideo".
        awaitReport(server, "\"type\":\"show\"", "\"posId\":\"kj-video\"", "\"extra\":\"fullscreenvideo\"");
    }

    @Test
    public void failingCodeIdFallsToTheSpareOne() throws Exception {
        new FullScreenVideoLoader(activity, "kj-spare", events).loadAd();
        events.await("cached");
        // The failed first attempt never reaches the callback; only loaded and cached arrive.
        assertEquals(Arrays.asList("loaded", "cached"), events.events);
        awaitReport(server, "\"type\":\"exception\"", "\"posId\":\"kj-spare\"");
    }

    @Test
    public void answerOtherThan200ReachesOnAdError() throws Exception {
        new FullScreenVideoLoader(activity, "kj-unknown", events).loadAd();
        // The error text the listener gets names the unknown posId.
        events.await("error:unknown posId: kj-unknown");
        assertEquals(Arrays.asList("error:unknown posId: kj-unknown"), events.events);
    }
}

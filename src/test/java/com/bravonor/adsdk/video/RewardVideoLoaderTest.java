/*
 * Runs RewardVideoLoader against SwitchServer with the same three posIds as the full-screen test,
 * after SdkInitializer has been given "demo-app". awaitReport is static and package-visible, so
 * FullScreenVideoLoaderTest reuses it.
 */
package com.bravonor.adsdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravonor.adsdk.init.SdkInitializer;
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
public class RewardVideoLoaderTest {
    private SwitchServer server;
    private Activity activity;
    private final EventRecorder events = new EventRecorder();

    @Before
    public void setUp() throws Exception {
        server = SwitchServer.start();
        HttpApi.baseUrl = server.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // Init runs after baseUrl points at the server; the appId given here shows up later in the
        // show report.
        SdkInitializer.getInstance(activity).init(activity, "demo-app");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for a report of the server whose text holds all the parts. */
    static String awaitReport(SwitchServer server, String... parts) throws Exception {
        // Polls the reports the server has received every 10 ms for about 10 s and returns the
        // first report that holds every part. Unlike EventRecorder.await, it never idles the main
        // looper.
        for (int i = 0; i < 1000; i++) {
            for (String report : server.reports()) {
                boolean all = true;
                for (String part : parts) {
                    // Every part is tested, and a single miss leaves all false.
                    all &= report.contains(part);
                }
                if (all) {
                    return report;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no report with " + Arrays.toString(parts) + " in " + server.reports());
    }

    @Test
    public void switchAnswersTtThatLoadsShowsAndReports() throws Exception {
        RewardVideoLoader loader = new RewardVideoLoader(activity, "kj-reward", events);
        loader.loadAd();
        events.await("cached");
        loader.showAd();
        events.await("closed");
        assertEquals(Arrays.asList("loaded", "cached", "exposed", "completed", "closed"), events.events);
        // The report is found by type and source; posId and appId are then checked on that same
        // report, with its text as the failure message.
        String report = awaitReport(server, "\"type\":\"show\"", "\"source\":\"tt\"");
        assertTrue(report, report.contains("\"posId\":\"kj-reward\"") && report.contains("\"appId\":\"demo-app\""));
    }

    @Test
    public void failingCodeIdFallsToTheSpareOne() throws Exception {
        RewardVideoLoader loader = new RewardVideoLoader(activity, "kj-spare", events);
        loader.loadAd();
        events.await("cached");
        assertEquals(Arrays.asList("loaded", "cached"), events.events);
        // "retry":1 picks the report of the spare attempt, not just any exception report.
        awaitReport(server, "\"type\":\"exception\"", "\"posId\":\"kj-spare\"", "\"retry\":1");
    }

    @Test
    public void answerOtherThan200ReachesOnAdError() throws Exception {
        new RewardVideoLoader(activity, "kj-unknown", events).loadAd();
        events.await("error:unknown posId: kj-unknown");
        // Only the first event is checked here, whereas the full-screen test compares the whole
        // list.
        assertEquals("error:unknown posId: kj-unknown", events.events.get(0));
    }
}

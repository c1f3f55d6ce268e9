/*
 * Records each callback and report as a short string in arrival order, so tests can compare whole
 * sequences at once. reportLoad also keeps the loaded ad object in ad, so a test can cast it and
 * show it. await idles the main looper on the test thread, which runs the callbacks the SDK posts
 * there. It returns as soon as the named event is present.
 */
package com.bravonor.adsdk.listener;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

/** Test helper: records every callback and report as a name (reports as "report:name:source"). */
public class EventRecorder implements AdCallback, AdEventListener, AdReportListener {
    /**
     * Tests read this list directly after await returns; only add and has go through the lock.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Each reportLoad overwrites ad, so it holds the object from the latest load.
     */
    public Object ad;

    private synchronized void add(String event) {
        events.add(event);
    }

    public synchronized boolean has(String event) {
        return events.contains(event);
    }

    /** Runs the main looper until the event arrives, for up to 10 s. */
    public void await(String event) throws InterruptedException {
        // 1000 passes with at least a 10 ms sleep each give roughly 10 s before fail reports the
        // whole list.
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            if (has(event)) {
                return;
            }
            Thread.sleep(10);
        }
        fail(event + " never came, got " + events);
    }

    public void onAdLoaded() { add("loaded"); }
    public void onAdError(String errMsg) { add("error:" + errMsg); }
    public void onVideoCached() { add("cached"); }
    public void onAdExposed() { add("exposed"); }
    public void onVideoCompleted() { add("completed"); }
    public void onAdClosed() { add("closed"); }
    public void onAdClicked() { add("clicked"); }
    public void onVideoSkipped() { add("skipped"); }

    /**
     * Only the source is kept, so recorded errors differ by network only.
     */
    public void reportError(String source, String error, String spareType, String codeId, String errNum, int retry) {
        add("report:error:" + source);
    }

    public void reportLoad(boolean isSuccess, Object obj, String source) {
        ad = obj;
        add("report:load:" + source);
    }

    public void reportClick(String source, String codeId, String adUnit) { add("report:click:" + source); }
    public void reportExpose(String source, String codeId, String adUnit) { add("report:expose:" + source); }
}

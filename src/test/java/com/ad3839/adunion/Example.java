/*
 * Drives the SDK end to end under Robolectric and prints every callback instead of asserting
 * anything. Two local servers are started and the SDK's static base URLs are pointed at them.
 * Init, a reward ad, a video loader and a native ad then follow in that order. After each step,
 * settle lets background answers and the main-thread callbacks they post run before the next step
 * starts. The finally block stops both servers even when a step throws.
 */
package com.ad3839.adunion;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ad3839.adunion.listener.AdErrorListener;
import com.ad3839.adunion.listener.AdLoadListener;
import com.ad3839.adunion.listener.ConfigListener;
import com.ad3839.adunion.listener.RewardListener;
import com.ad3839.adunion.type.AdType;
import com.bravonor.adsdk.net.http.HttpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ConfigServer;
import stubs.SwitchServer;

/**
 * An app's part, run by README's example command: init against the config stand-in, then load and
 * show a RewardAd, an AdLoader and a NativeAd, printing every callback.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        ConfigServer configServer = ConfigServer.start();
        SwitchServer switchServer = SwitchServer.start();
        try {
            // Both static URLs are set before init and before any ad exists, so every request goes
            // to the local servers; nothing restores them afterwards.
            SdkInitializer.configBaseUrl = configServer.baseUrl();
            HttpApi.baseUrl = switchServer.baseUrl();
            // setup() takes the activity through create, start and resume, so the ads get a
            // resumed activity.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            SdkInitializer.init(activity, new AdConfig.Builder("demo-app").build(), new ConfigListener() {
                public void onSuccess() { print("config onSuccess"); }
                public void onFailure(String message) { print("config onFailure: " + message); }
                public void onError(String message) { print("config onError: " + message); }
            });
            // Settling after init lets the config answer and its listener call run before the
            // first ad is created.
            settle(1000);

            final RewardAd rewardAd = new RewardAd(activity, "reward-main", new RewardListener() {
                public void onAdLoaded() { print("reward onAdLoaded"); }
                public void onAdError(String message) { print("reward onAdError: " + message); }
                public void onAdExposed() { print("reward onAdExposed"); }
                public void onAdClicked() { print("reward onAdClicked"); }
                public void onAdClosed() { print("reward onAdClosed"); }
                public void onVideoCompleted() { print("reward onVideoCompleted"); }
            });
            settle(500);
            // isReady is read only after the 500 ms settle, so it shows whether loading finished
            // by then; show is called whatever it prints.
            print("reward isReady: " + rewardAd.isReady());
            rewardAd.show();
            settle(500);

            AdLoader adLoader = new AdLoader(activity, "video-main", 1, new AdErrorListener() {
                public void onLoaded() { print("video onLoaded"); }
                public void onError(String message) { print("video onError: " + message); }
                public void onShow() { print("video onShow"); }
                public void onClick() { print("video onClick"); }
                public void onClose() { print("video onClose"); }
                public void onComplete(boolean completed) { print("video onComplete: " + completed); }
            });
            settle(500);
            print("video isReady: " + adLoader.isReady());
            adLoader.show();
            settle(500);

            NativeAd nativeAd = new NativeAd(activity, "native-main", new AdType(640, 320), new AdLoadListener() {
                public void onLoaded(View view) { print("native onLoaded: " + view.getClass().getSimpleName()); }
                public void onError(String message) { print("native onError: " + message); }
                public void onExposure() { print("native onExposure"); }
                public void onClick() { print("native onClick"); }
                public void onClose() { print("native onClose"); }
            });
            settle(500);

            // Ads are destroyed while the servers are still up, before the finally block stops
            // them.
            rewardAd.destroy();
            adLoader.destroy();
            nativeAd.destroy();
        } finally {
            configServer.stop();
            switchServer.stop();
        }
    }

    private static void print(String line) {
        // The prefix keeps the example's lines apart from the SDK's own console output.
        System.out.println("[example] " + line);
    }

    /** Lets the SDK's threads answer, running what they post to the main thread. */
    private static void settle(long millis) throws InterruptedException {
        // The loop keeps idling the main looper every 20 ms until the wall clock passes end; for
        // example, settle(500) makes about 25 passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

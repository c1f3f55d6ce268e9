/*
 * Runs SdkInitializer.init against a local stub config server. It then checks what the SDK holds:
 * ad positions, platform ids and which platform initializers were created. It also checks that a
 * second init is answered without a new request, and how an unknown app, a stopped server and an
 * empty id are reported.
 */
package app.config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.init.sdk.InitializeFactory;
import app.init.sdk.impl.BravonorSdkInitializer;
import app.init.sdk.impl.MintegralSdkInitializer;
import app.init.sdk.impl.ToutiaoSdkInitializer;
import app.util.AdUtils;

import com.ad3839.adunion.AdConfig;
import com.ad3839.adunion.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigInitTest {

    /**
     * Polls for up to 10 s (400 rounds of 25 ms), idling the main looper each round so that
     * callbacks posted there can run. Returns null if no outcome arrives in time.
     */
    private static String init(String appId) throws InterruptedException {
        RecordingConfigListener listener = new RecordingConfigListener();
        SdkInitializer.init(RuntimeEnvironment.getApplication(), new AdConfig.Builder(appId).build(), listener);
        for (int i = 0; i < 400 && listener.outcome == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        return listener.outcome;
    }

    @Test
    public void initLoadsConfigThenAnswersFromDiskCache() throws Exception {
        ConfigServer server = ConfigServer.start();
        try {
            SdkInitializer.configBaseUrl = server.baseUrl();
            // Cleared first so that the containsKey checks below reflect this init and not an
            // earlier one.
            InitializeFactory.instances.clear();
            assertEquals("success", init("demo-app"));
            assertEquals("3_tt-video", AdUtils.getAdData("6", "video-main").classInfos.get(0).getKey());
            // The stub's config gives reward-main four entries.
            assertEquals(4, AdUtils.getAdData("5", "reward-main").classInfos.size());
            assertEquals("1_gdt-native", AdUtils.getAdData("4", "native-main").classInfos.get(0).getKey());
            assertEquals("gdt-app", AdUtils.getPlatformData("1").appId);
            assertEquals("mtg-key", AdUtils.getPlatformData("2").appSecret);
            assertEquals("tt-app", AdUtils.getPlatformData("3").appId);
            assertEquals("kj-app", AdUtils.getPlatformData("4").appId);
            for (Class<?> c : new Class<?>[]{MintegralSdkInitializer.class, ToutiaoSdkInitializer.class, BravonorSdkInitializer.class}) {
                assertTrue(c.getName(), InitializeFactory.instances.containsKey(c.getName()));
            }

            // Dropping the in-memory map forces the next init to look elsewhere. The request count
            // staying at 1 shows the answer came from the cached copy, not the server.
            AdConfigLoader.adInfoMap.clear();
            assertEquals("success", init("demo-app"));
            assertEquals(1, server.requestCount());
            assertEquals(4, AdUtils.getAdData("5", "reward-main").classInfos.size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unknownAppFailsNoServerErrorsEmptyAppThrows() throws Exception {
        ConfigServer server = ConfigServer.start();
        SdkInitializer.configBaseUrl = server.baseUrl();
        // The server's message for an unknown id reaches onFailure unchanged.
        assertEquals("failure:unknown app_id: nobody", init("nobody"));
        server.stop();
        // With the server stopped, the request itself fails, and that arrives through onError
        // rather than onFailure.
        assertTrue(init("demo-app").startsWith("error:"));
        // An empty app id throws on the caller's thread, before any callback.
        assertThrows(IllegalArgumentException.class, () -> init(""));
    }
}

/*
 * Feeds a response body straight to the handler's success listener, with no network involved, and
 * reads the outcome synchronously.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitResponseHandlerTest {

    private static String answer(String body) {
        RecordingConfigListener listener = new RecordingConfigListener();
        new InitResponseHandler(listener).successListener.onResponse(body);
        return listener.outcome;
    }

    @Test
    public void badJsonFails() {
        // A body that is not JSON is reported as a failure with a fixed message, not as an error.
        assertEquals("failure:SDK init failed", answer("<html>busy</html>"));
    }
}

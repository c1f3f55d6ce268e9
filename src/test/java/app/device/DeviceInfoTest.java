/*
 * Checks that the device id is a lowercase, hyphenated string in UUID form and that repeated calls
 * with the same context return the same value.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void uuidHasUuidFormAndStaysTheSame() {
        Context context = RuntimeEnvironment.getApplication();
        String uuid = DeviceInfo.getUuid(context);
        // Uppercase hex or a missing hyphen would fail this pattern.
        assertTrue(uuid, uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(uuid, DeviceInfo.getUuid(context));
    }
}

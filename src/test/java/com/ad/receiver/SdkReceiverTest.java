/*
 * Checks that SdkReceiver sets the static initialized flag only for the intent action held in
 * SdkConfig.Keys and ignores any other action.
 */
package com.ad.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.ad.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkReceiverTest {

    @Test
    public void onlyTheKeyedActionMarksTheSdkInitialized() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is static and outlives earlier tests, so it is reset first.
        SdkConfig.initialized = false;

        new SdkReceiver().onReceive(context, new Intent("another.action"));
        assertFalse(SdkConfig.initialized);

        new SdkReceiver().onReceive(context, new Intent(SdkConfig.Keys.intentAction));
        assertTrue(SdkConfig.initialized);
    }
}

package com.ad.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.ad.config.SdkConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkReceiverTest {

    @Test
    public void onlyTheKeyedActionMarksTheSdkInitialized() {
        Context context = RuntimeEnvironment.getApplication();
        SdkConfig2.initialized = false;

        new SdkReceiver().onReceive(context, new Intent("another.action"));
        assertFalse(SdkConfig2.initialized);

        new SdkReceiver().onReceive(context, new Intent(SdkConfig2.Keys.intentAction));
        assertTrue(SdkConfig2.initialized);
    }
}

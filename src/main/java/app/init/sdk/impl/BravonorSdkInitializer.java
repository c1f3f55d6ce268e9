package app.init.sdk.impl;

import android.content.Context;

import app.init.sdk.api.SdkInitializer;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.PlatformData;

/**
 * Registered under platform id "4" in InitializeFactory.
 */
public class BravonorSdkInitializer implements SdkInitializer {

    @Override
    public void initialize(Context context, PlatformData data) {
        // Returns when the Bravonor SDK is absent, so the SDK calls below are never reached without
        // it.
        if (AdUtils.isClassMissing(com.bravonor.adsdk.init.SdkInitializer.class.getName())) {
            return;
        }

        com.bravonor.adsdk.init.SdkInitializer initializer =
                com.bravonor.adsdk.init.SdkInitializer.getInstance(context);
        initializer.init(context, data.appId);
    }
}

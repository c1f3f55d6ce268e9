/*
 * Initializes the Mintegral SDK from a PlatformData's appId and appSecret. It does nothing when
 * AdUtils reports the MIntegralSDK class missing.
 */
package app.init.sdk.impl;

import android.content.Context;

import app.init.sdk.api.SdkInitializer;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.PlatformData;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.e;

import java.util.Map;

public class MintegralSdkInitializer implements SdkInitializer {

    @Override
    public void initialize(Context context, PlatformData data) {
        if (AdUtils.isClassMissing("com.mintegral.msdk.MIntegralSDK")) {
            return;
        }

        MIntegralSDK sdk = e.a();

        // The map built from appId and appSecret is passed back to the same sdk object together
        // with the context.
        Map<String, String> sdkMap = sdk.a(data.appId, data.appSecret);
        sdk.a(sdkMap, context);
    }
}

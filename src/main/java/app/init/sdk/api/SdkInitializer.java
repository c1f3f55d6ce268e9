package app.init.sdk.api;

import android.content.Context;

import com.ad3839.adunion.core.model.PlatformData;

/**
 * Starts one platform's SDK with its config entry.
 */
public interface SdkInitializer {

    void initialize(Context context, PlatformData data);
}

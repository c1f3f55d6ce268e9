/*
 * Configures and starts the Toutiao ad SDK with the platform's appId and the host app's label. It
 * does nothing when the TTAdSdk class is missing or data is null.
 */
package app.init.sdk.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import app.init.sdk.api.SdkInitializer;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.PlatformData;
import com.bytedance.sdk.openadsdk.j_2;
import com.bytedance.sdk.openadsdk.o;

public class ToutiaoSdkInitializer implements SdkInitializer {

    @Override
    public void initialize(Context context, PlatformData data) {
        if (AdUtils.isClassMissing("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            return;
        }

        if (data == null) {
            return;
        }
        j_2.a_2 builder = new j_2.a_2()
                .a(data.appId)
                .d(false);
        // The label stays empty when context is null or the package lookup fails. The failure is
        // only printed, not rethrown.
        String name = "";
        if (context != null) {
            try {
                // getApplicationLabel needs the ApplicationInfo of this package, looked up with no
                // flags.
                PackageManager packageManager = context
                        .getApplicationContext().getPackageManager();
                name = packageManager.getApplicationLabel(packageManager
                        .getApplicationInfo(context.getPackageName(), 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The configured builder, carrying appId and the label, is built and handed to o.a
        // together with context.
        o.a(context,
                builder.b(name)
                        .a(1)
                        .a(true)
                        .c(true)
                        .b(false)
                        .a(4, 5, 3)
                        .e(false)
                        .a());
    }
}

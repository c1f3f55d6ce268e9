/*
 * Creates native ad objects for an ad source description: the source's platformId selects a class
 * name from adClassNames, and the inherited loadInstance builds or returns an instance under the
 * source's key (info.getKey()). Failures are logged and turned into a null result, which
 * NativeAdLoader reports as a missing platform SDK.
 */
package app.ad.nativead;

import app.ad.nativead.impl.GdtNativeExpressAd;
import app.ad.nativead.model.NativeAd;
import app.device.Logger;
import app.strategy.WeakInstanceCache;
import app.text.TextBuilder;

import com.ad3839.adunion.core.model.AdClassInfo;

import java.util.HashMap;
import java.util.Map;

public class NativeAdFactory extends WeakInstanceCache<NativeAd> {

    public static final String TAG = "c";

    /**
     * Maps platformId to implementation class name. Only "1" is registered here, so every other id
     * yields a null class name.
     */
    public static Map<String, String> adClassNames = new HashMap<>();

    static {
        adClassNames.put("1", GdtNativeExpressAd.class.getName());
    }

    private NativeAdFactory() {
    }

    private static class NativeAdFactoryHolder {
        public static final NativeAdFactory instance = new NativeAdFactory();
    }

    public static NativeAdFactory getInstance() {
        return NativeAdFactoryHolder.instance;
    }

    public NativeAd createNativeAd(AdClassInfo info) {
        NativeAd api = null;
        try {
            // An unmapped platformId gives a null className, which is passed to loadInstance as is.
            String className = adClassNames.get(info.platformId);
            api = loadInstance(info.getKey(), className, NativeAd.class);
            Logger.info(TAG, "native ad instantiate success");
        } catch (Exception e) {
            Logger.error(TAG, TextBuilder.start("native ad instantiate failed,")
                    .append(e.getMessage()).toString());
        }
        return api;
    }
}

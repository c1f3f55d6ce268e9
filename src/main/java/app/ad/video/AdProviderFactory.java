/*
 * Builds the video ad provider for a platform by looking up a provider class name from the model's
 * platformId and passing it, with the model's key, to the inherited loadInstance. Platform ids "3"
 * and "4" are the only mapped ones. A single shared factory is reached through getInstance, and
 * createProvider returns null on any failure, so callers must check for null.
 */
package app.ad.video;

import app.device.Logger;
import app.strategy.WeakInstanceCache;
import app.ad.video.callback.VideoAdDisplay;
import app.ad.video.provider.ByteDanceVideoAdProvider;
import app.ad.video.provider.BravonorVideoAdProvider;

import com.ad3839.adunion.core.model.AdClassInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告接口创建工厂
 */

public class AdProviderFactory extends WeakInstanceCache<VideoAdDisplay> {

    public static final String TAG = "c";
    /**
     * Maps AdClassInfo.platformId to the provider class that loadInstance builds. A type with no entry
     * gives a null class name.
     */
    public static Map<String, String> PROVIDER_CLASS_NAMES = new HashMap<>();

    static {

        PROVIDER_CLASS_NAMES.put("3", ByteDanceVideoAdProvider.class.getName());
        PROVIDER_CLASS_NAMES.put("4", BravonorVideoAdProvider.class.getName());
    }

    private AdProviderFactory() {

    }

    @SuppressWarnings("InnerClassMayBeStatic")
    private static class FactoryHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class; class
         * initialization runs once, so all callers share this instance.
         */
        public static final AdProviderFactory INSTANCE = new AdProviderFactory();
    }

    public static AdProviderFactory getInstance() {
        return FactoryHolder.INSTANCE;
    }

    /**
     * 根据dsp平台创建该平台对应的广告
     *
     * @param model 平台信息
     * @return VideoAdDisplay
     */
    public VideoAdDisplay createProvider(AdClassInfo model) {
        VideoAdDisplay result = null;
        try {
            // An unmapped platformId, such as "5", yields a null class name, which is still handed
            // to loadInstance.
            String className = PROVIDER_CLASS_NAMES.get(model.platformId);
            result = loadInstance(model.getKey(), className, VideoAdDisplay.class);
            Logger.info(TAG, "video ad instantiate success");
        } catch (Exception e) {
            // Any exception is logged and swallowed, leaving result null for the caller to handle.
            Logger.error(TAG, "video ad instantiate failed," + e.getMessage());
        }
        return result;
    }

}

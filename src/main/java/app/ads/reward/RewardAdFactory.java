/*
 * Creates the platform-specific reward video object for an ad source. The source's platformId
 * selects a class name from a static table. loadInstance from the WeakInstanceCache base then
 * builds or returns an instance keyed by the source's key. Failures are logged and become a null
 * result, which RewardVideoRequest reports as a missing SDK platform.
 */
package app.ads.reward;

import app.ads.reward.api.RewardAdShower;
import app.ads.reward.platform.GdtRewardAd;
import app.ads.reward.platform.BravonorRewardAd;
import app.ads.reward.platform.MintegralRewardAd;
import app.ads.reward.platform.TouTiaoRewardAd;
import app.device.Logger;
import app.strategy.WeakInstanceCache;

import com.ad3839.adunion.core.model.AdClassInfo;

import java.util.HashMap;
import java.util.Map;

public class RewardAdFactory extends WeakInstanceCache<RewardAdShower> {

    /**
     * An id that is not listed here gives loadInstance a null class name.
     */
    public static Map<String, String> adClassNames = new HashMap<String, String>();

    static {
        adClassNames.put("1", GdtRewardAd.class.getName());
        adClassNames.put("3", TouTiaoRewardAd.class.getName());
        adClassNames.put("2", MintegralRewardAd.class.getName());
        adClassNames.put("4", BravonorRewardAd.class.getName());
    }

    public static final String TAG = "";

    private RewardAdFactory() {
    }

    public static RewardAdFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final RewardAdFactory INSTANCE = new RewardAdFactory();
    }

    /**
     * Returns null when instantiation throws. The success line is logged whenever loadInstance
     * returns without throwing, even if it returned null.
     */
    public RewardAdShower createAd(AdClassInfo adClassInfo) {
        RewardAdShower ad = null;
        try {
            String adClazz = adClassNames.get(adClassInfo.platformId);
            ad = loadInstance(adClassInfo.getKey(), adClazz, RewardAdShower.class);
            Logger.info(TAG, "video ad instantiate success");
        } catch (Exception e) {
            Logger.error(TAG, "video ad instantiate failed," + e.getMessage());
        }
        return ad;
    }
}

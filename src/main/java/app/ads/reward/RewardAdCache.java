/*
 * Holds a process-wide RewardAdCache singleton that keeps per-position video requests and their
 * listeners, both keyed by the same position id, so that remove can drop the pair together.
 */
package app.ads.reward;

import app.strategy.AdManagerBase;

import com.ad3839.adunion.listener.RewardListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 激励视频缓存
 */
public class RewardAdCache extends AdManagerBase {

    //缓存广告
    public Map<String, RewardVideoRequest> rewardAds = new ConcurrentHashMap<String, RewardVideoRequest>();
    public Map<String, RewardListener> rewardListeners = new HashMap<String, RewardListener>();

    private RewardAdCache() {

    }

    public static class InstanceHolder {
        public static final RewardAdCache INSTANCE = new RewardAdCache();
    }

    /**
     * A null posId returns early because ConcurrentHashMap rejects null keys.
     */
    public void remove(String posId) {
        if (null == posId) {
            return;
        }
        if (null != rewardAds) {
            rewardAds.remove(posId);
        }
        if (null != rewardListeners) {
            rewardListeners.remove(posId);
        }
    }


}

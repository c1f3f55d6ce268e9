/*
 * Holds per-key video controllers and error listeners, and a holder class gives one shared
 * instance. controllers is a ConcurrentHashMap, while listeners is a plain HashMap with no
 * synchronization of its own.
 */
package app.ad.video;

import app.strategy.AdManagerBase;

import com.ad3839.adunion.listener.AdErrorListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告播放器管理
 */
public class VideoAdManager extends AdManagerBase {

    public Map<String, VideoAdController> controllers = new ConcurrentHashMap<>();
    public Map<String, AdErrorListener> listeners = new HashMap<>();

    /**
     * A null key returns at once. Otherwise only that key's controller and listener are dropped.
     */
    public void clearCache(String key) {
        if (key == null) {
            return;
        }
        if (controllers != null) {
            controllers.remove(key);
        }
        if (listeners != null) {
            listeners.remove(key);
        }
    }

    /**
     * The instance is created when this holder class is first initialized.
     */
    public static class ManagerHolder {
        public static final VideoAdManager INSTANCE = new VideoAdManager();
    }
}

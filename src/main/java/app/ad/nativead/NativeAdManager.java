/*
 * Process-wide registry of native ad loaders and their listeners, each keyed by ad position id,
 * with a single instance held by NativeAdManagerHolder.
 */
package app.ad.nativead;

import app.strategy.AdManagerBase;

import com.ad3839.adunion.listener.AdLoadListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdManager extends AdManagerBase {

    public Map<String, NativeAdLoader> nativeAds = new ConcurrentHashMap<>();
    public Map<String, AdLoadListener> nativeListeners = new HashMap<>();

    public static class NativeAdManagerHolder {
        public static final NativeAdManager INSTANCE = new NativeAdManager();
    }

    public void remove(String posId) {
        // The null check is needed because ConcurrentHashMap rejects null keys and would throw on
        // remove(null).
        if (posId == null) {
            return;
        }
        if (nativeAds != null) {
            nativeAds.remove(posId);
        }
        if (nativeListeners != null) {
            nativeListeners.remove(posId);
        }
    }
}

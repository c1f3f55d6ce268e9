/*
 * Starts loading a native ad for one placement id, following the same steps as the video loader
 * but with NativeAdManager and an ad type. The listener and loader are cached per posId in the
 * shared manager, and destroy removes that posId's entry.
 */
package com.ad3839.adunion;

import android.app.Activity;

import com.ad3839.adunion.core.model.AdModel;
import com.ad3839.adunion.listener.AdLoadListener;
import com.ad3839.adunion.type.AdType;

import app.util.AdUtils;
import app.ad.nativead.NativeAdLoader;
import app.ad.nativead.NativeAdManager;
import app.ad.nativead.impl.NativeAdCallbackAdapter;

import java.lang.ref.WeakReference;

public class NativeAd
{
    public String posId = "";

    public NativeAd(Activity activity, String posId, AdType adType, AdLoadListener listener) {
        this.posId = posId;

        NativeAdManager manager = NativeAdManager.NativeAdManagerHolder.INSTANCE;

        // The listener is registered first, so it receives the errors from the checks below.
        manager.nativeListeners.put(posId, listener);

        AdModel adData = AdUtils.getAdData("4", posId);
        if (adData == null) {
            listener.onError("Can not load ad,please check the posId is correct");
            return;
        }
        NativeAdLoader nativeAdLoader = manager.nativeAds.get(posId);
        // An existing loader for this posId is reused, and its ad type, activity and callback
        // adapter are replaced on each construction.
        if (nativeAdLoader == null) {
            nativeAdLoader = new NativeAdLoader(adData);
            manager.nativeAds.put(posId, nativeAdLoader);
        }
        AdLoadListener adListener = manager.nativeListeners.get(posId);
        nativeAdLoader.adSize = adType;
        nativeAdLoader.activityRef = new WeakReference<>(activity);
        nativeAdLoader.callbackAdapter = new NativeAdCallbackAdapter();
        nativeAdLoader.callbackAdapter.listener = adListener;
        if (nativeAdLoader.config == null) {
            nativeAdLoader.callbackAdapter
                .onError("Can not load ad,please check the posId is correct");
            return;
        }
        // Loading starts at the loader's stored index, and a loader with no strategies reports an
        // error instead.
        if (nativeAdLoader.hasStrategies()) {
            nativeAdLoader.loadAt(nativeAdLoader.index);
        } else {
            nativeAdLoader.callbackAdapter.onError("Not found the target ad platform");
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        NativeAdManager manager = NativeAdManager.NativeAdManagerHolder.INSTANCE;
        manager.remove(posId);
    }
}

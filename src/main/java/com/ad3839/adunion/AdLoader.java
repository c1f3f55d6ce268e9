/*
 * Loads and shows a video ad for one placement id through the shared VideoAdManager singleton. The
 * constructor registers the listener and looks up the ad data. It then reuses or creates a
 * per-placement controller, wires in the activity and callback relay, and starts loading at the
 * controller's index. show, isReady and destroy later find the controller by the same posId, so
 * they act on whatever state the shared manager holds for it.
 */
package com.ad3839.adunion;

import android.app.Activity;

import com.ad3839.adunion.core.model.AdModel;
import com.ad3839.adunion.listener.AdErrorListener;

import app.util.AdUtils;
import app.device.MainThreadExecutor;
import app.strategy.StrategyRotation;
import app.ad.video.VideoAdController;
import app.ad.video.VideoAdManager;
import app.ad.video.provider.MainThreadAdCallback;
import app.ad.video.callback.VideoAdDisplay;

import java.lang.ref.WeakReference;

public class AdLoader
{
    public String posId = "";
    public Activity activity;
    public AdErrorListener listener;
    public int sceneType;

    public AdLoader(Activity activity, String posId, int sceneType, AdErrorListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.sceneType = sceneType;

        VideoAdManager manager = VideoAdManager.ManagerHolder.INSTANCE;

        // The listener is stored before any check, so show can still report errors to it for this
        // posId even if loading fails below.
        manager.listeners.put(posId, listener);

        AdModel adData = AdUtils.getAdData("6", posId);
        // A null lookup result means no ad data exists for this posId, so the error goes straight
        // to the given listener and construction stops.
        if (adData == null) {
            listener.onError("Can not load ad,please check the posId is correct");
            return;
        }
        VideoAdController controller = manager.controllers.get(posId);
        // Controllers are cached per posId, so a second AdLoader for the same placement reuses the
        // controller and overwrites its activity, relay and loadCount.
        if (controller == null) {
            controller = new VideoAdController(adData);
            manager.controllers.put(posId, controller);
        }
        AdErrorListener adListener = manager.listeners.get(posId);
        // A weak reference keeps the singleton-held controller from holding the activity alive.
        controller.activityRef = new WeakReference<>(activity);
        controller.callbackRelay = new MainThreadAdCallback();
        controller.callbackRelay.listener = adListener;
        controller.loadCount = sceneType;
        if (controller.config == null) {
            controller.callbackRelay.onError("Can not load ad,please check the posId is correct");
            return;
        }
        // Loading starts from the controller's stored index rather than zero, so a reused
        // controller continues from whatever index it already holds.
        if (controller.hasStrategies()) {
            controller.loadAt(controller.index);
        } else {
            controller.callbackRelay.onError("Not found the target ad platform");
        }
    }

    /**
     * 展示广告
     */
    public void show() {
        // The work runs on the main thread. Errors go to the relay when a controller exists but
        // has no provider, and otherwise to the stored listener, if there is one.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                VideoAdManager manager = VideoAdManager.ManagerHolder.INSTANCE;
                Activity activity = AdLoader.this.activity;
                String posId = AdLoader.this.posId;

                VideoAdController controller = manager.controllers.get(posId);
                if (controller != null) {
                    VideoAdDisplay adPlatform = controller.provider;
                    if (adPlatform != null) {
                        adPlatform.show(activity, controller.model);
                    } else {
                        controller.callbackRelay.onError("AD not ready now!");
                    }
                } else {
                    AdErrorListener listener = manager.listeners.get(posId);
                    if (listener != null) {
                        listener.onError("AD not ready now!");
                    }
                }
            }
        });
    }

    /**
     *
     * @return 广告是否准备好了
     */
    public boolean isReady() {
        VideoAdManager manager = VideoAdManager.ManagerHolder.INSTANCE;

        StrategyRotation controller = manager.controllers.get(posId);
        // Readiness is the controller's active flag, and an unknown posId reads as not ready.
        if (controller != null)
            return controller.active;
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        VideoAdManager manager = VideoAdManager.ManagerHolder.INSTANCE;
        manager.clearCache(posId);
    }
}

/*
 * Takes each platform chosen by the inherited rotation, builds its provider, attaches a listener
 * and starts the load. The listener relays load, show, close and completion to callbackRelay. On
 * an error it advances to the next platform, and once the last one has failed it reports the
 * error. activityRef and callbackRelay must be set before loadStrategy runs, because it uses
 * callbackRelay at once and needs a live activity.
 */
package app.ad.video;

import android.app.Activity;

import app.util.AdUtils;
import app.strategy.StrategyRotation;
import app.ad.video.callback.VideoAdDisplay;
import app.ad.video.provider.BaseVideoAdProvider;
import app.ad.video.provider.MainThreadAdCallback;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.ad3839.adunion.core.model.AdModel;
import com.ad3839.adunion.listener.AdErrorListener;

import java.lang.ref.WeakReference;

/**
 * 视频调度策略
 */

@SuppressWarnings("FieldCanBeLocal")
public class VideoAdController extends StrategyRotation {
    public static final String TAG = "e";
    @SuppressWarnings("FieldCanBeLocal")
    public VideoAdDisplay provider;//视频广告
    public WeakReference<Activity> activityRef;
    public int loadCount;
    public AdClassInfo model;//获取于策略 平台信息
    public MainThreadAdCallback callbackRelay;//主线程广告监听回调

    public VideoAdController(AdModel model) {
        super(model);
    }

    @Override
    public void loadStrategy(AdClassInfo model) {
        // The selected platform is reported before creation, so it is announced even when no
        // provider can be built.
        callbackRelay.onClassSelected(model);
        this.model = model;
        //根据平台类型创建对应的广告
        provider = AdProviderFactory.getInstance().createProvider(model);
        // Null when the platformId has no mapped class or instantiation threw.
        if (provider == null) {
            callbackRelay.onError(AdUtils.missingSdkPlatformMessage(model.platformId));
            return;
        }
        //广告回调
        if (activityRef == null || activityRef.get() == null) {
            callbackRelay.onError("The parameter cannot be null");
            return;
        }
        final Activity activity = activityRef.get();
        final VideoAdDisplay platProvider = this.provider;
        // Snapshots for this call, so the load uses the count and provider current now even if the
        // fields are reassigned later.
        final int currentLoadCount = this.loadCount;
        AdErrorListener listener = new AdErrorListener() {
            @Override
            public void onLoaded() {
                callbackRelay.onLoaded();
                activate();
                AdUtils.logLoadSuccess(TAG, model);
            }

            @Override
            public void onError(String error) {
                deactivate();
                AdUtils.logLoadError(TAG, index, model, error);
                // index and count come from the rotation. With count 3, errors at index 0 and 1
                // call next(), while an error at index 2 reports that error and resets index to 0
                // for the next round.
                if (index >= count - 1) {
                    callbackRelay.onError(error);
                    index = 0;
                } else {
                    next();
                }
            }

            @Override
            public void onShow() {
                callbackRelay.onShow();
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {
                deactivate();
                callbackRelay.onClose();
            }

            @Override
            public void onComplete(boolean completed) {
                callbackRelay.onComplete(completed);
            }
        };
        // The cast holds for both mapped provider classes, which extend BaseVideoAdProvider.
        BaseVideoAdProvider provider = (BaseVideoAdProvider) platProvider;
        provider.model = model;
        provider.activity = activity;
        provider.callbackRelay.setListener(listener);
        // A missing SDK class is sent through the provider's relay to the listener's onError, so
        // the rotation moves on just as it does after a load error.
        if (AdUtils.isClassMissing(provider.getProviderClassName())) {
            provider.callbackRelay.onError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", AdUtils.missingSdkClassMessage(provider.getProviderClassName())));
        } else {
            provider.load(currentLoadCount);
        }
    }
}

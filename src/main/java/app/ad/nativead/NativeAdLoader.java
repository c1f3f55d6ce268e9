/*
 * Loads one native ad for the ad source chosen by the inherited rotation strategy and relays its
 * events to callbackAdapter. A failure on one source moves on to the next through next(). Only a
 * failure on the last source reaches the caller, and then the index starts over at zero.
 * activityRef must hold a live activity before loading. The ad object comes from NativeAdFactory
 * and is driven through the GDT express ad API.
 */
package app.ad.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.ad.nativead.impl.GdtNativeExpressAd;
import app.ad.nativead.impl.NativeAdCallbackAdapter;
import app.ad.nativead.model.NativeAd;
import app.strategy.StrategyRotation;
import app.util.AdUtils;

import com.ad3839.adunion.type.AdType;
import com.ad3839.adunion.core.model.AdClassInfo;
import com.ad3839.adunion.core.model.AdModel;
import com.ad3839.adunion.core.model.PlatformData;
import com.ad3839.adunion.listener.AdLoadListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.lang.ref.WeakReference;

public class NativeAdLoader extends StrategyRotation {

    public static final String TAG = "e";

    public WeakReference<Activity> activityRef;
    public AdType adSize;

    public NativeAdCallbackAdapter callbackAdapter;

    public NativeAdLoader(AdModel model) {
        super(model);
    }

    @Override
    public void loadStrategy(final AdClassInfo info) {
        callbackAdapter.onClassSelected(info);
        NativeAd nativeAd = NativeAdFactory.getInstance().createNativeAd(info);
        Log.i(TAG, "load ad className =" + info + ", api =" + nativeAd);
        if (nativeAd == null) {
            callbackAdapter.onError(AdUtils.missingSdkPlatformMessage(info.platformId));
            return;
        }

        // A missing or collected activity ends the load with an error right away, without trying
        // the other sources.
        if (activityRef != null && activityRef.get() != null) {
            final Activity activity = activityRef.get();
            final AdType finalAdSize = this.adSize;
            AdLoadListener listener = new AdLoadListener() {

                @Override
                public void onExposure() {
                    callbackAdapter.onExposure();
                }

                @Override
                public void onLoaded(View view) {
                    activate();
                    callbackAdapter.onLoaded(view);
                    AdUtils.logLoadSuccess(TAG, info);
                }

                @Override
                public void onError(String message) {
                    deactivate();
                    AdUtils.logLoadError(TAG, index, info, message);
                    // 最后一个广告源也失败时才回调错误，否则切换到下一个
                    if (index >= (count - 1)) {
                        callbackAdapter.onError(message);
                        index = 0;
                    } else {
                        next();
                    }
                }

                @Override
                public void onClick() {
                    callbackAdapter.onClick();
                }

                @Override
                public void onClose() {
                    deactivate();
                    callbackAdapter.onClose();
                }
            };

            GdtNativeExpressAd gdt = (GdtNativeExpressAd) nativeAd;
            // The listener is attached before the SDK class check, so a missing GDT SDK takes the
            // same onError path and rotates to the next source.
            gdt.listener = listener;
            if (AdUtils.isClassMissing("com.qq.e.ads.nativ.NativeExpressAD")) {
                listener.onError(AdUtils.buildSimpleLoadFailedMessage("Native", AdUtils.missingSdkClassMessage("com.qq.e.ads.nativ.NativeExpressAD")));
                return;
            }

            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            // Without an explicit adSize the ad uses full width and automatic height.
            if (finalAdSize != null) {
                adSize = new ADSize(finalAdSize.getWidth(), finalAdSize.getHeight());
            }
            PlatformData platform = AdUtils.getPlatformData(info.platformId);
            // The NativeExpressAD is built only when this ad object lacks one. A reused object
            // therefore keeps the size, appId and posId of its first load.
            if (gdt.nativeExpressAD == null) {
                gdt.nativeExpressAD = new NativeExpressAD(activity, adSize, platform.appId, info.posId, gdt);
            }
            if (gdt.nativeExpressAD != null) {
                gdt.nativeExpressAD.loadAD(1);
            }
        } else {
            callbackAdapter.onError("The parameter cannot be null");
        }
    }
}

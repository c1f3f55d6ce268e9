package app.ad.video.provider;

import android.app.Activity;

import app.device.MainThreadExecutor;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.AdClassInfo;

/**
 * 开加SDK视频
 */

public class BravonorVideoAdProvider extends BaseVideoAdProvider {

    /**
     * Kept so show and the reload after close use the same SDK object.
     */
    public com.bravonor.adsdk.e.a_2 bravonorAd;

    @Override
    public void load(int count) {
        // In this callback, a(String) is a load error, b is show, c is click, and d is close. e
        // reports an incomplete play, f a completed one, and g a load.
        bravonorAd = new com.bravonor.adsdk.e.a_2(activity, model.posId, new com.bravonor.adsdk.b.a_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(String code) {
                callbackRelay.onError(AdUtils.buildSimpleLoadFailedMessage("Full-Reward-Video", code));
            }

            @Override
            public void b() {
                callbackRelay.onShow();
            }

            @Override
            public void c() {
                callbackRelay.onClick();
            }

            @Override
            public void d() {
                // After close, the same object repeats the a() call that load makes, posted to the
                // main thread, so a later show has a fresh ad.
                callbackRelay.onClose();
                //关闭后重新加载广告
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        com.bravonor.adsdk.e.a_2 bravonorAd = BravonorVideoAdProvider.this.bravonorAd;
                        if (bravonorAd != null) {
                            bravonorAd.a();
                        }
                    }
                });
            }

            @Override
            public void e() {
                callbackRelay.onComplete(false);
            }

            @Override
            public void f() {
                callbackRelay.onComplete(true);
            }

            @Override
            public void g() {
                callbackRelay.onLoaded();
            }
        });
        // Loading starts right after construction; only g() marks it ready.
        bravonorAd.a();
    }

    @Override
    public void show(Activity activity, AdClassInfo model) {

        // The field is read once, so the null check and the call see the same object.
        com.bravonor.adsdk.e.a_2 bravonorAd = this.bravonorAd;
        if (bravonorAd != null) {
            bravonorAd.b();
        } else {
            // Show without a loaded object is reported as a load error instead of throwing.
            callbackRelay.onError(AdUtils.buildSimpleLoadFailedMessage("Full-Reward-Video", "AD not ready now!"));
        }
    }

    @Override
    public String getProviderClassName() {
        return "com.bravonor.adsdk.Tools.KjFullScreenVideoAd";
    }

}

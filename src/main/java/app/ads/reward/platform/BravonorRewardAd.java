package app.ads.reward.platform;

import android.app.Activity;

import app.device.MainThreadExecutor;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.bravonor.adsdk.listener.c;
import com.bravonor.adsdk.video.b_2;

public class BravonorRewardAd extends BaseRewardAd {

    public b_2 bravonorAd;

    @Override
    public void show(Activity activity, AdClassInfo adModel) {
        if (bravonorAd != null) {
            bravonorAd.b();
        } else {
            callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", "AD not ready now!"));
        }
    }

    @Override
    public void loadAd() {
        bravonorAd = new b_2(activity, adModel.posId, new c() {

            @Override
            public void a() {

            }

            @Override
            public void a(String s) {
                callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", s));
            }

            @Override
            public void b() {
                callback.onAdLoaded();
            }

            @Override
            public void c() {
                callback.onAdExposed();

            }

            @Override
            public void d() {
                callback.onVideoCompleted();
            }

            @Override
            public void e() {
                callback.onAdClosed();
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != bravonorAd) {
                            bravonorAd.a();
                        }
                    }
                });
            }

            @Override
            public void f() {
                callback.onAdClicked();
            }
        });
        bravonorAd.a();
    }

    @Override
    public String getPlatformName() {
        return "";
    }


}

/*
 * Connects the com.mintegral SDK handler to the shared reward flow. loadAd creates the handler
 * once per instance from the unit and position ids, attaches a listener that forwards SDK events
 * to the callback proxy, then calls the handler's a(). show checks for the SDK class by name
 * before calling a("") on the handler. Each close posts another a() call on the main thread.
 */
package app.ads.reward.platform;

import android.app.Activity;

import app.ads.reward.api.RewardAdShower;
import app.device.MainThreadExecutor;
import app.util.AdUtils;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.mintegral.msdk.out.f;
import com.mintegral.msdk.out.i;

public class MintegralRewardAd extends BaseRewardAd implements RewardAdShower {

    public f mintegralHandler;


    @Override
    public void loadAd() {
        if (mintegralHandler == null) {
            mintegralHandler = new f(activity, adModel.unitId, adModel.posId);
        }
        // A new listener object is passed on every loadAd call, even though the handler itself is
        // kept from the first call.
        mintegralHandler.a(new i() {

            @Override
            public void a(String s, String s1) {
                callback.onAdLoaded();
            }

            @Override
            public void b(String s, String s1) {

            }

            @Override
            public void c(String s, String s1) {
                callback.onAdClicked();
            }

            // Forwards the close, then repeats on the main thread the same a() call that ends
            // loadAd, using the handler held at that moment.
            @Override
            public void a(boolean b, String s, float v) {
                callback.onAdClosed();
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mintegralHandler) {
                            mintegralHandler.a();
                        }
                    }
                });
            }

            @Override
            public void d(String s, String s1) {
                callback.onVideoCompleted();

            }

            @Override
            public void e(String s, String s1) {

            }

            // Both single-string error callbacks build the same load error message, so either one
            // feeds the request's error path.
            @Override
            public void a(String error) {
                callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", error));
            }

            @Override
            public void b(String error) {
                callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", error));

            }

            @Override
            public void a() {
                callback.onAdExposed();
            }
        });
        mintegralHandler.a();
    }


    /*

        Video广告展示

    */
    @Override
    public void show(Activity activity, AdClassInfo adModel) {
        // Repeats the class check at show time, so a missing SDK produces an error callback
        // instead of touching the handler.
        if (AdUtils.isClassMissing("com.mintegral.msdk.out.MTGRewardVideoHandler")) {
            callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", AdUtils.missingSdkClassMessage("com.mintegral.msdk.out.MTGRewardVideoHandler")));
        } else if (null != mintegralHandler) {
            mintegralHandler.a("");
        } else {
            callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", "AD not ready now!"));
        }
    }


    @Override
    public String getSdkClassName() {
        return "com.mintegral.msdk.out.MTGRewardVideoHandler";
    }


}

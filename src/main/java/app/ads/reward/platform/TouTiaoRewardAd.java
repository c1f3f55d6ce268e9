/*
 * Drives the bytedance openadsdk reward video. loadAd obtains a loader for the activity and calls
 * requestAd, whose LoadCallback stores the delivered ad in rewardVideoAd for show. requestAd runs
 * again after a close through CloseRunnable.
 */
package app.ads.reward.platform;

import android.app.Activity;

import app.util.AdUtils;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.bytedance.sdk.openadsdk.a_2;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.z;

public class TouTiaoRewardAd extends BaseRewardAd {

    public z rewardVideoAd;
    public n adLoader = null;

    @Override
    public void show(Activity activity, AdClassInfo adModel) {
        if (rewardVideoAd != null) {
            rewardVideoAd.a(activity);
        } else {
            callback.onAdError(AdUtils.buildSimpleLoadFailedMessage("Reward-Video", "AD not ready now!"));
        }
    }


    /**
     * Needs adLoader from loadAd first. Calling it earlier fails on the null loader.
     */
    public final void requestAd(AdClassInfo adModel) {
        a_2 adSlot = new a_2.a_3()
                .a(adModel.posId)
                .b(true)
                .a(1080, 1920)
                .d("user123")
                .a();
        adLoader.a(adSlot, new LoadCallback(this, adModel));
    }

    @Override
    public void loadAd() {
        adLoader = o.a().a(activity);
        requestAd(adModel);

    }

    @Override
    public String getSdkClassName() {
        return "com.bytedance.sdk.openadsdk.TTAdManager";
    }


}

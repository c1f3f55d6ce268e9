/*
 * Shared base for the platform reward video classes. RewardVideoRequest fills activity, adModel
 * and the callback's listener before calling loadAd, and each subclass reports SDK events through
 * callback.
 */
package app.ads.reward.platform;

import android.app.Activity;

import app.ads.reward.api.RewardAdShower;

import com.ad3839.adunion.core.model.AdClassInfo;

public abstract class BaseRewardAd implements RewardAdShower {

    public Activity activity;
    // 请求信息
    public AdClassInfo adModel;

    public abstract void loadAd();

    public abstract String getSdkClassName();

    public RewardAdCallbackProxy callback = new RewardAdCallbackProxy();


}

/*
 * Receives load results from the bytedance SDK loader for TouTiaoRewardAd. An error code and
 * message become a formatted load error. A delivered ad is stored on the owner and given a
 * VideoAdCallback, which keeps this callback's position info for later requests.
 */
package app.ads.reward.platform;

import app.util.AdUtils;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.z;

/**
 * 视频加载回调类。
 *
 */
class LoadCallback implements n.b_2 {

    public final AdClassInfo adModel;
    public final TouTiaoRewardAd owner;

    LoadCallback(TouTiaoRewardAd owner, AdClassInfo adModel) {
        this.owner = owner;
        this.adModel = adModel;
    }

    @Override
    public void a(int code, String message) {
        owner.callback.onAdError(AdUtils.buildLoadFailedMessage("Reward-Video", code, message));
    }

    @Override
    public void a(final z ad) {
        owner.callback.onAdLoaded();
        owner.rewardVideoAd = ad;
        ad.a(new VideoAdCallback(this));
    }

    @Override
    public void a() {
    }


}

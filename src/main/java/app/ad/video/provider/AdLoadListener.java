package app.ad.video.provider;

import app.util.AdUtils;

import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.v;

/**
 * Receives ByteDance load results for one provider and keeps the count, so a reload after a close
 * requests the same count again.
 */
final class AdLoadListener implements n.a_2 {

    final ByteDanceVideoAdProvider provider;
    final int count;

    AdLoadListener(ByteDanceVideoAdProvider provider, int count) {
        this.provider = provider;
        this.count = count;
    }

    @Override
    public void a() {
        provider.callbackRelay.onLoaded();
    }

    @Override
    public void a(int code, String error) {
        provider.callbackRelay.onError(AdUtils.buildLoadFailedMessage("Full-Reward-Video", code, error));
    }

    @Override
    public void a(v ad) {
        // Stores the delivered ad so that show can play it, then attaches the listener for play
        // events.
        provider.fullScreenAd = ad;
        provider.fullScreenAd.a(new AdInteractionListener(this));
    }

}

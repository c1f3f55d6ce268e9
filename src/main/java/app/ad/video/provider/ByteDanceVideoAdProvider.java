package app.ad.video.provider;

import android.app.Activity;

import app.util.AdUtils;

import com.ad3839.adunion.core.model.AdClassInfo;

import com.bytedance.sdk.openadsdk.a_2;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.v;

/**
 * 头条SDK视频广告
 */
public class ByteDanceVideoAdProvider extends BaseVideoAdProvider {

    public v fullScreenAd;
    public n adNative;

    public ByteDanceVideoAdProvider() {
        super();
    }


    @Override
    public void load(int count) {
        // adNative must exist before loadAd runs. The reload after a close calls loadAd directly
        // and reuses this loader.
        adNative = o.a().a(activity);
        loadAd(count);
    }

    @Override
    public void show(Activity activity, AdClassInfo model) {

        v fullScreenAd = this.fullScreenAd;
        if (fullScreenAd != null) {
            fullScreenAd.a(activity);
        } else {
            callbackRelay.onError(AdUtils.buildSimpleLoadFailedMessage("Full-Reward-Video", "AD not ready now!"));
        }
    }

    @Override
    public String getProviderClassName() {
        // Returned as a plain string, which the controller checks before any load starts.
        return "com.bytedance.sdk.openadsdk.TTAdManager";
    }


    /**
     * 加载广告
     */
    public final void loadAd(int count) {
        // The slot carries model.posId, the pair 1080 and 1920, and count, so model must be set
        // first.
        a_2 adSlot = new a_2.a_3()
                .a(model.posId)
                .b(true)
                .a(1080, 1920)
                .c(count)
                .a();
        adNative.a(adSlot, new AdLoadListener(this, count));
    }

}

package app.ad.video.provider;

import app.device.MainThreadExecutor;

import com.bytedance.sdk.openadsdk.v;

/**
 * Turns the ByteDance ad's play events into calls on the relay of the provider reached through the
 * load listener that created it. a is show, b is click, c is close, d is a full play and e is an
 * incomplete one.
 */
final class AdInteractionListener implements v.a_2 {

    final AdLoadListener loadListener;

    AdInteractionListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void a() {
        loadListener.provider.callbackRelay.onShow();
    }

    @Override
    public void b() {
        loadListener.provider.callbackRelay.onClick();
    }

    @Override
    public void c() {
        // After the close is relayed, RetryLoadRunnable reloads with the original count on the
        // main thread.
        loadListener.provider.callbackRelay.onClose();
        //关闭后重新加载广告
        MainThreadExecutor.post(new RetryLoadRunnable(this));
    }

    @Override
    public void d() {
        loadListener.provider.callbackRelay.onComplete(true);
    }

    @Override
    public void e() {
        loadListener.provider.callbackRelay.onComplete(false);
    }

}

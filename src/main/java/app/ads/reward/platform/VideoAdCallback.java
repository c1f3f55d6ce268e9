/*
 * Forwards playback events of a loaded bytedance reward ad to its owner's callback proxy, reaching
 * the owner and position through the LoadCallback that created it. On c() it also posts a
 * CloseRunnable to request the next ad.
 */
package app.ads.reward.platform;

import app.device.MainThreadExecutor;

import com.bytedance.sdk.openadsdk.z;

class VideoAdCallback implements z.a_2 {

    public final LoadCallback loadCallback;

    VideoAdCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void a() {
        loadCallback.owner.callback.onAdExposed();
    }

    @Override
    public void b() {
        loadCallback.owner.callback.onAdClicked();
    }

    @Override
    public void c() {
        loadCallback.owner.callback.onAdClosed();
        MainThreadExecutor.post(new CloseRunnable(this));
    }

    @Override
    public void d() {
        loadCallback.owner.callback.onVideoCompleted();
    }

    @Override
    public void a(boolean verify, int amount, String name) {
    }

    @Override
    public void e() {
    }

    /**
     * Reports a close without queuing another request, unlike c().
     */
    @Override
    public void f() {
        loadCallback.owner.callback.onAdClosed();
    }
}

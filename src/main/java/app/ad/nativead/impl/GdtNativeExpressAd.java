/*
 * Adapts GDT's NativeExpressAD callbacks to an AdLoadListener. The loader assigns listener and
 * nativeExpressAD, and this object is passed to the NativeExpressAD constructor, so it receives
 * the results. Load, render failure, exposure, click, close and no-ad events are forwarded, while
 * overlay, leave-app and render-success events are ignored. Every forward is skipped while
 * listener is null.
 */
package app.ad.nativead.impl;

import app.ad.nativead.model.NativeAd;
import app.device.Logger;
import app.text.TextBuilder;
import app.util.AdUtils;

import com.ad3839.adunion.listener.AdLoadListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeExpressAd implements NativeAd, NativeExpressAD.NativeExpressADListener {

    public NativeExpressAD nativeExpressAD;
    public NativeExpressADView adView;

    public AdLoadListener listener;

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Logger.info("GdtNativeExpressAd", TextBuilder.start("ad size = ").append(adList.size()).toString());
        // Only the first view of the list is kept. The previous view is destroyed before it is
        // replaced, and an empty list produces no callback.
        if (adList.size() > 0) {
            if (adView != null) {
                adView.destroy();
            }
            adView = adList.get(0);
            // onLoaded is reported right after render() is started. A later render failure
            // therefore still reaches the listener as onError, after the view was already
            // delivered.
            adView.render();
            if (listener != null) {
                listener.onLoaded(adView);
            }
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        if (listener != null) {
            listener.onError(AdUtils.buildSimpleLoadFailedMessage("Native", "native ad render fail"));
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        if (listener != null) {
            listener.onExposure();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener == null) {
            return;
        }

        // A null AdError falls back to a generic message with no error code.
        String message = error != null ? AdUtils.buildLoadFailedMessage("Native", error.getErrorCode(), error.getErrorMsg())
                : AdUtils.buildSimpleLoadFailedMessage("Native", "未知错误");
        listener.onError(message);
    }
}

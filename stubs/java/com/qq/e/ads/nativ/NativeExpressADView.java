package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT ad SDK's native express ad view: plain behaviour, see README. render() gives
 * render success and exposure, a click on the view gives clicked, a click on its one child (the
 * close button) gives closed.
 */
public class NativeExpressADView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> {
            if (!destroyed) listener.onADClicked(this);
        });
        View close = new View(context);
        close.setOnClickListener(v -> {
            if (!destroyed) listener.onADClosed(this);
        });
        addView(close);
    }

    public void render() {
        // Exposure follows render even for a view never attached; the real view reports it once
        // shown on screen.
        handler.post(() -> {
            if (!destroyed) {
                listener.onRenderSuccess(this);
                listener.onADExposure(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}

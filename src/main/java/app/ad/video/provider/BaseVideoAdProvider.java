package app.ad.video.provider;

import android.app.Activity;

import app.ad.video.callback.VideoAdDisplay;

import com.ad3839.adunion.core.model.AdClassInfo;

/**
 * 视频广告平台接口基类
 */

public abstract class BaseVideoAdProvider implements VideoAdDisplay {

    /**
     * The controller fills activity and model before it calls load.
     */
    public Activity activity;
    public AdClassInfo model;
    public MainThreadAdCallback callbackRelay;

    public BaseVideoAdProvider() {
        this.callbackRelay = new MainThreadAdCallback();
    }

    /**
     * count is forwarded from the controller's loadCount.
     */
    public abstract void load(int count);

    public abstract String getProviderClassName();

}

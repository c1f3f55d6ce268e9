/*
 * Validates the context, the config and its app id. It then prepares shared state (preferences
 * cache, logging switch, application context and request queue) and queues one request for the SDK
 * configuration, whose response is handled with the caller's listener.
 */
package com.ad3839.adunion;

import android.content.Context;

import com.ad3839.adunion.listener.ConfigListener;

import app.prefs.PrefsCache;
import app.util.AdUtils;
import app.device.Logger;
import app.net.RequestQueueManager;
import app.config.InitResponseHandler;

/**
 * 初始化
 */
public class SdkInitializer
{
    /**
     * The config server's base address; a run may point it elsewhere before init.
     */
    public static String configBaseUrl = "https://config.example";

    /**
     * 用来初始化将SDK的配置信息初始化，在调用各个功能之前，要先调用此方法
     * @param context 应用的context
     * @param config 广告配置对象
     * @param listener 配置加载监听器 {@link ConfigListener}
     */
    public static void init(Context context, AdConfig config, ConfigListener listener) {
        AdUtils.checkNotNull(context, "The context cannot be null");
        AdUtils.checkNotNull(config, "The parameter cannot be null");
        // An app id that is null or empty throws IllegalArgumentException here, before any shared
        // state is touched.
        boolean hasAppId = config.getAppId() != null && config.getAppId().length() > 0;
        Object[] objects = {""};
        if (!hasAppId) {
            String message = AdUtils.formatSafely("The AppId cannot be empty", objects);
            throw new IllegalArgumentException(message);
        }

        PrefsCache.init(context);
        Logger.enabled = config.isEnabled();
        // The application context is stored rather than the passed one, so the static field does
        // not keep an activity alive.
        AdUtils.appContext = context.getApplicationContext();

        RequestQueueManager requestQueueManager = RequestQueueManager.SingletonHolder.INSTANCE;
        requestQueueManager.start(context);

        String appId = config.getAppId();
        Context appContext = AdUtils.appContext;
        // An empty package name is used when no application context is available.
        String packageName = appContext == null ? "" : appContext.getPackageName();
        String SDK_VERSION = "1.0.4";
        // The URL joins configBaseUrl with a fixed path and adds the app id, package name and
        // version as query values, so changing configBaseUrl before init redirects this request.
        String url = String
                .format("%s/service/sdk/config/get?app_id=%s&pkg=%s&ver=%s",
                        configBaseUrl, appId, packageName, SDK_VERSION);
        requestQueueManager.add(url, new InitResponseHandler(listener));
    }
}

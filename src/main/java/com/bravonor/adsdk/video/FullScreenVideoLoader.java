/*
 * Runs one full-screen video ad placement from request to display. loadAd enforces a stored
 * minimum interval since the last video was shown, then sends an encrypted switch request. The
 * decrypted AdConfig in that reply names the ad source, app ID and code ID, which onSuccess passes
 * to loadPlatformAd to start a per-source loader. Every loader shares reportListener: it stores
 * the loaded ad for showAd, sends show and click events, and on an error reports it and loads the
 * spare source from the config. showAd only acts after a successful load has stored an ad matching
 * the current platform.
 */
package com.bravonor.adsdk.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.v;
import com.google.gson.Gson;
import com.bravonor.adsdk.bean.AdConfig;
import com.bravonor.adsdk.device.ConfigPrefs;
import com.bravonor.adsdk.device.Crypto;
import com.bravonor.adsdk.device.DateUtils;
import com.bravonor.adsdk.device.DeviceInfo;
import com.bravonor.adsdk.init.SdkInitializer;
import com.bravonor.adsdk.ad.kuaishou.KsFullScreenVideoLoader;
import com.bravonor.adsdk.listener.AdEventListener;
import com.bravonor.adsdk.listener.AdReportListener;
import com.bravonor.adsdk.net.callback.ResultCallback;
import com.bravonor.adsdk.request.ApiRequest;
import com.bravonor.adsdk.toutiao.TtFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.UUID;

public class FullScreenVideoLoader implements ResultCallback {

    private Activity activity;
    private AdEventListener loadCallback;
    private AdConfig config;
    private String posId;
    private String requestId;
    /**
     * Reset to 1 by each loadAd and raised by one each time reportError runs with a config
     * present; it is passed as the retry number of the first platform load and of switch error
     * reports.
     */
    private int retryCount = 1;
    /**
     * Set just after the switch request is sent; onSuccess logs the elapsed milliseconds.
     */
    private long requestTime;
    /**
     * Filled only by reportLoad on success; while null, showAd does nothing for this source.
     */
    private v ttAd;

    private String errorMessage;
    private String platform;

    private KsFullScreenVideoAd ksAd;


    public FullScreenVideoLoader(Activity activity, String posId, AdEventListener loadCallback) {
        this.activity = activity;
        this.posId = posId;
        this.loadCallback = loadCallback;

    }

    /**
     * Shared by every platform loader created here, so their errors, loads, shows and clicks all
     * come back to this object.
     */
    private AdReportListener reportListener = new AdReportListener() {
        @Override
        public void reportError(String type, String errorMsg, String spareType, String codeId, String code, int retry) {
            // The exception report carries requestId, which is why onSuccess and onFailure set
            // requestId before calling reportError.
            ApiRequest.reportException(Crypto.encrypt(DeviceInfo.buildExceptionJson(activity, "exception", FullScreenVideoLoader.this.posId, type, errorMsg, codeId, code, requestId, retry)), FullScreenVideoLoader.this);

            if (FullScreenVideoLoader.this.config != null) {
                retryCount++;
                // The spare source is loaded with the failed type as initPlatform and an empty
                // spare type, and retry goes up by one (1 becomes 2). A switch error has type
                // "switch", which matches no source, so the spare SDK is always initialised in
                // that case.
                loadPlatformAd(spareType, type, "", FullScreenVideoLoader.this.config.getSpareAppID(), FullScreenVideoLoader.this.config.getSpareCodeID(), retry + 1);

            }
            errorMessage = "";
        }

        @Override
        public void reportLoad(boolean isSuccess, Object o, String tag) {
            // Only successful loads are kept; the tag decides which field receives the cast ad
            // object.
            if (isSuccess) {

                if ("tt".equals(tag)) {
                    ttAd = (v) o;
                } else if ("".equals(tag)) {
                    ksAd = (KsFullScreenVideoAd) o;
                }
            }


        }

        @Override
        public void reportExpose(String source, String codeId, String adUnit) {
            sendReport("show", source, FullScreenVideoLoader.this.posId, 0, "0", codeId, adUnit);
        }

        @Override
        public void reportClick(String source, String codeId, String adUnit) {
            sendReport("click", source, FullScreenVideoLoader.this.posId, 0, "0", codeId, adUnit);

        }
    };

    /**
     * The event JSON includes requestId and is encrypted before sending; replies arrive in
     * onSuccess and onFailure, which act only when the request code is ApiRequest.SWITCH.
     */
    private void sendReport(String type, String source, String posId, int status, String networkState, String code, String extra) {
        ApiRequest.reportEvent(Crypto.encrypt(DeviceInfo.buildAdEventJson(activity, type, posId, status, requestId, source, "", code, extra, "")), this);
    }

    public void loadAd() {
        long lastShowTime = ConfigPrefs.readLong(activity, "lastVideoShowTime");
        int configTimeInternal;
        // A stored interval of 0 means none was configured.
        if (ConfigPrefs.readInt(activity, "") == 0) {
            //未配置广告间隔时间 默认30
            configTimeInternal = 30;
        } else {
            configTimeInternal = ConfigPrefs.readInt(activity, "");
        }

        // Too soon after the last show: the caller gets the interval as the error text and no
        // request is sent.
        if (!DateUtils.isOverDuration(lastShowTime, System.currentTimeMillis(), configTimeInternal)) {
            loadCallback.onAdError("" + configTimeInternal + "");
            return;
        }
        retryCount = 1;
        ApiRequest.requestSwitch(Crypto.encrypt(DeviceInfo.buildAdTypeJson(activity, "switch", this.posId, "fullscreenvideo")), this);
        requestTime = System.currentTimeMillis();
    }

    @Override
    public void onSuccess(int requestCode, Object results) {

        if (requestCode == ApiRequest.SWITCH) {
            Log.i("interface_time", "FullVideo_switch：" + (System.currentTimeMillis() - requestTime));
            Gson gson = new Gson();
            // When decryption and parsing give a null config, neither loadCallback nor
            // reportListener is called.
            this.config = gson.fromJson(Crypto.decrypt(results.toString()), AdConfig.class);
            if (config != null) {
                // An empty server UUID is replaced by a random one with its four hyphens removed,
                // leaving 32 hex characters.
                requestId = "".equals(config.getUuid()) ? UUID.randomUUID().toString().replaceAll("-", "") : config.getUuid();
                String code = config.getCode();

                if ("200".equals(code)) {
                    String tag = config.getSource();
                    this.platform = config.getSource();
                    loadPlatformAd(tag, "", config.getSpareType(), config.getAppID(), config.getCodeID(), retryCount);

                } else {
                    String message = config.getMsg() != null ? config.getMsg() : "";
                    String errorCode = config.getCode() != null ? config.getCode() : "0";
                    String spareType = config.getSpareType() != null ? config.getSpareType() : "";
                    loadCallback.onAdError(message);
                    reportListener.reportError("switch", message, spareType, "", errorCode, retryCount);
                }

            }


        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        if (requestCode == ApiRequest.SWITCH) {
            // With no reply, a fresh requestId is made; reportError only retries if config is
            // still set from an earlier switch reply.
            requestId = UUID.randomUUID().toString().replaceAll("-", "");
            reportListener.reportError("switch", msg, "", "", "", retryCount);
            loadCallback.onAdError(msg);
        }
    }

    public void loadPlatformAd(String type, String initPlatform, String spareType, String appId, String codeId, int retry) {

        // Recorded before the guard so showAd always follows the most recently requested source.
        platform = type;

        if ("".equals(type) || "".equals(type) || "".equals(type)) {
            return;
        }

        if ("tt".equals(type)) {

            // The app ID and code ID are saved to ConfigPrefs before the loader is built.
            ConfigPrefs.writeString(activity, "", appId);
            ConfigPrefs.writeString(activity, "", codeId);

            // Initialisation is skipped only when this is a retry after an error of type "tt".
            if (!initPlatform.equals("tt")) {
                o.a(activity, SdkInitializer.getInstance(activity).buildAdConfig(activity, appId));
            }
            // The loader is not kept; its loaded ad reaches ttAd through
            // reportListener.reportLoad.
            new TtFullScreenVideoAd(activity,  codeId,  spareType,  loadCallback,  reportListener,  retry);

        }else if ("".equals(type)){

            if (!initPlatform.equals("")) {
                SdkInitializer.getInstance(activity).initKsSdk(activity, appId);
            }
            new KsFullScreenVideoLoader(activity,  codeId,  loadCallback,  reportListener,  spareType,  retry);

        }


    }


    public void showAd() {
        if ("tt".equals(platform)) {
            if (ttAd != null) {
                ttAd.a(activity);
            }
        }else if ("".equals(platform)) {
            if (ksAd != null) {

                int orientation = activity.getResources().getConfiguration().orientation;
                // Landscape uses a landscape play config, portrait uses none, and any other
                // orientation shows nothing.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                    ksAd.showFullScreenVideoAd(activity, videoPlayConfig);

                }else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ksAd.showFullScreenVideoAd(activity,null);
                }

            }
        }

    }


}

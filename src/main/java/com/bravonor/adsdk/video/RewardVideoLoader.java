/*
 * Runs one rewarded video ad placement, covering several ad sources. loadAd enforces a stored
 * minimum interval since the last video was shown, then sends an encrypted switch request.
 * onSuccess reads the chosen source, app ID, code ID and spare type from the decrypted AdConfig
 * and passes them to loadPlatformAd, which may initialise that SDK before starting its loader.
 * Every loader reports through the shared reportListener: successful loads fill one of four ad
 * fields, show and click events are sent upstream, and errors are reported and retried on the
 * spare source. showAd plays the stored ad for the current platform, and for one source first
 * checks whether that ad was already shown or has expired.
 */
package com.bravonor.adsdk.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.SystemClock;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.z;
import com.google.gson.Gson;
import com.bravonor.adsdk.baidu.BaiduRewardVideoAd;
import com.bravonor.adsdk.bean.AdConfig;
import com.bravonor.adsdk.device.ConfigPrefs;
import com.bravonor.adsdk.device.Crypto;
import com.bravonor.adsdk.device.DateUtils;
import com.bravonor.adsdk.device.DeviceInfo;
import com.bravonor.adsdk.gdt.GdtRewardVideoAd;
import com.bravonor.adsdk.init.SdkInitializer;
import com.bravonor.adsdk.ad.kuaishou.KsRewardVideoLoader;
import com.bravonor.adsdk.listener.AdCallback;
import com.bravonor.adsdk.listener.AdReportListener;
import com.bravonor.adsdk.net.callback.ResultCallback;
import com.bravonor.adsdk.request.ApiRequest;
import com.bravonor.adsdk.toutiao.TtRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTADManager;

import java.util.UUID;

public class RewardVideoLoader implements ResultCallback {

    private Activity activity;
    private String posId;

    private RewardVideoAD gdtAd;
    private RewardVideoAd baiduAd;

    private z ttAd;
    private KsRewardVideoAd ksAd;

    private AdConfig config;

    private AdCallback adCallback;
    /**
     * Reset to 1 by loadAd and raised by one each time reportError retries; it is used as the
     * retry number in showAd's error reports.
     */
    private int retryCount = 1;
    private String requestId;
    /**
     * The code ID of the latest loadPlatformAd call, sent with the error reports in showAd.
     */
    private String codeId;
    private String platform;
    /**
     * Taken from each switch reply and cleared by reportError after it starts the spare load.
     * showAd reads it to decide whether a spare source will take over.
     */
    private String spareType;

    public RewardVideoLoader(Activity activity, String posId, AdCallback adCallback) {
        this.activity = activity;
        this.posId = posId;
        this.adCallback = adCallback;
        init();
    }

    private AdReportListener reportListener = new AdReportListener() {
        @Override
        public void reportError(String type, String errorMsg, String spareType, String codeId, String code, int retry) {
            // Sent before the retry, with requestId from the latest switch reply or failure.
            ApiRequest.reportException(Crypto.encrypt(DeviceInfo.buildExceptionJson(activity, "exception", posId, type, errorMsg, codeId, code, requestId, retry)), RewardVideoLoader.this);
            if (config != null) {
                retryCount++;
                // The failed type becomes initPlatform, so loadPlatformAd skips SDK initialisation
                // only when it equals the spare source; retry goes up by one.
                loadPlatformAd(spareType, type, "", config.getSpareAppID(), config.getSpareCodeID(), retry + 1);
            }
            RewardVideoLoader.this.spareType = "";
        }

        @Override
        public void reportLoad(boolean isSuccess, Object o, String tag) {
            // Only successful loads are kept; the tag chooses which of the four fields receives
            // the cast object.
            if (isSuccess) {

                if ("tt".equals(tag)) {
                    ttAd = (z) o;
                } else if ("".equals(tag)) {
                    gdtAd = (RewardVideoAD) o;
                } else if ("".equals(tag)) {
                    baiduAd = (RewardVideoAd) o;
                } else if ("".equals(tag)) {
                    ksAd = (KsRewardVideoAd) o;
                }
            }


        }

        @Override
        public void reportExpose(String source, String codeId, String adUnit) {
            sendReport("show", source, RewardVideoLoader.this.posId, 0, "0", codeId, adUnit);
        }

        @Override
        public void reportClick(String source, String codeId, String adUnit) {
            sendReport("click", source, RewardVideoLoader.this.posId, 0, "0", codeId, adUnit);
        }
    };

    private void sendReport(String type, String source, String posId, int status, String networkState, String code, String extra) {
        // Replies to this event report reach onSuccess and onFailure, which act only on the
        // ApiRequest.SWITCH request code.
        ApiRequest.reportEvent(Crypto.encrypt(DeviceInfo.buildAdEventJson(activity, type, posId, status, requestId, source, "", code, extra, "")), this);
    }

    private void init() {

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

        // If the interval has not passed, the caller gets the interval as the error text and
        // nothing is requested.
        if (!DateUtils.isOverDuration(lastShowTime, System.currentTimeMillis(), configTimeInternal)) {
            adCallback.onAdError("" + configTimeInternal + "");
            return;
        }
        retryCount = 1;

        // Asks for the "rewardVideo" ad type for this placement.
        ApiRequest.requestSwitch(Crypto.encrypt(DeviceInfo.buildAdTypeJson(activity, "switch", this.posId, "rewardVideo")), this);
    }


    @Override
    public void onSuccess(int requestCode, Object results) {
        if (requestCode == ApiRequest.SWITCH) {
            Gson gson = new Gson();
            // A null config after decryption and parsing ends handling silently, with no callback.
            config = gson.fromJson(Crypto.decrypt(results.toString()), AdConfig.class);
            if (config != null) {
                requestId = "".equals(config.getUuid()) ? UUID.randomUUID().toString().replaceAll("-", "") : config.getUuid();
                // Stored before the code check so that both the success path and the error path
                // leave showAd the current spare type.
                spareType = config.getSpareType();
                String code = config.getCode();
                if ("200".equals(code)) {
                    String platform = config.getSource();
                    this.platform = platform;
                    // Passing an empty initPlatform means "tt" initialisation always runs on a
                    // first load.
                    loadPlatformAd(platform, "", config.getSpareType(), config.getAppID(), config.getCodeID(), retryCount);
                } else {

                    String message = config.getMsg() != null ? config.getMsg() : "";
                    String errorCode = config.getCode() != null ? config.getCode() : "0";
                    String spareType = config.getSpareType() != null ? config.getSpareType() : "";
                    adCallback.onAdError(message);
                    // The caller is told first, then reportError loads the spare source from this
                    // config.
                    reportListener.reportError("switch", message, spareType, "", errorCode, retryCount);
                }
            }


        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        if (requestCode == ApiRequest.SWITCH) {
            // A fresh 32-character ID replaces requestId for this failure; a spare retry follows
            // only if config is still set from an earlier reply.
            requestId = UUID.randomUUID().toString().replaceAll("-", "");
            reportListener.reportError("switch", msg, "", "", "", retryCount);
            this.adCallback.onAdError(msg);
        }
    }


    public void loadPlatformAd(String type, String initPlatform, String spareType, String appId, String codeId, int retry) {

        // Recorded before any branch, so showAd and its error reports follow the newest source
        // even if its load later fails.
        this.codeId = codeId;
        this.platform = type;
        if ("".equals(type)) {
            // This branch writes nothing to ConfigPrefs and initialises no SDK before creating its
            // loader.
            new BaiduRewardVideoAd(activity, adCallback, appId, codeId, spareType, reportListener, retry);
        } else if ("".equals(type)) {


            // The app ID and code ID are saved before the SDK is initialised and the loader is
            // built.
            ConfigPrefs.writeString(activity, "", appId);
            ConfigPrefs.writeString(activity, "", codeId);
            if (!initPlatform.equals("")) {
                GDTADManager.getInstance().initWith(activity, appId);
            }
            new GdtRewardVideoAd(activity, adCallback, appId, codeId, spareType, reportListener, retry);


        } else if ("tt".equals(type)) {

            ConfigPrefs.writeString(activity, "", appId);
            ConfigPrefs.writeString(activity, "", codeId);
            // Initialisation is skipped only when retrying after an error of type "tt".
            if (!initPlatform.equals("tt")) {
                o.a(activity, SdkInitializer.getInstance(activity).buildAdConfig(activity, appId));
            }
            new TtRewardVideoAd(activity, adCallback, codeId, spareType, reportListener, retry);

        } else if ("".equals(type)) {

            if (!initPlatform.equals("")) {
                SdkInitializer.getInstance(activity).initKsSdk(activity, appId);
            }
            // The loader is not kept; its ad reaches a field here only through
            // reportListener.reportLoad.
            new KsRewardVideoLoader(activity, adCallback, codeId, spareType, reportListener, retry);
        }
    }

    /**
     * Acts only on the stored ad of the current platform; when that ad is null, nothing happens
     * and no callback fires.
     */
    public void showAd() {
        if ("".equals(platform)) {
            if (gdtAd != null) {
                // Example with an expiry at 50,000 ms of elapsedRealtime: at 48,500 the ad is
                // shown, while at 49,200 it counts as expired.
                if (!gdtAd.hasShown()) {
                    // 距过期不足1秒时视为已过期
                    if (SystemClock.elapsedRealtime() < gdtAd.getExpireTimestamp() - 1000L) {
                        gdtAd.showAD();
                        return;
                    }
                    // reportError clears the spare type, so it is kept first.
                    String spareType = this.spareType;
                    // reportError also starts the spare load when config is set, so returning on a
                    // non-empty spare type leaves the caller waiting for that load.
                    reportListener.reportError("", "激励视频广告已过期，请再次请求广告后进行广告展示！", spareType, codeId, "", retryCount);
                    if (!"".equals(spareType)) {
                        return;
                    }
                    adCallback.onAdError("");
                } else {
                    String spareType = this.spareType;
                    // An ad that was already shown is handled the same way as an expired one.
                    reportListener.reportError("", "此条广告已经展示过，请再次请求广告后进行广告展示！", spareType, codeId, "", retryCount);
                    if (!"".equals(spareType)) {
                        return;
                    }
                    adCallback.onAdError("");
                }
            }
        } else if ("tt".equals(platform)) {
            if (ttAd != null) {
                ttAd.a(activity);
            }
        } else if ("".equals(platform)) {
            if (baiduAd != null) {
                baiduAd.show();
            }
        } else if ("".equals(platform)) {
            if (ksAd != null) {

                // Landscape uses a landscape play config, portrait uses none, and any other
                // orientation shows nothing.
                int orientation = activity.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                    ksAd.showRewardVideoAd(activity, videoPlayConfig);

                }else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ksAd.showRewardVideoAd(activity,null);
                }

            }
        }

    }
}

/*
 * Rebuilds the in-memory ad configuration from a server data object, then starts platform SDK
 * initialization. applyConfig first wipes the "adpos" preference cache and both static maps. It
 * then fills platformMap with one PlatformData per known platform entry under "channels", and
 * fills adInfoMap with an AdModel per ad class and position id under "adInfo". Finally it passes
 * platformMap to SdkInitializerRunner.initAll. The two maps are shared static state; between the
 * clear and the refill, readers can see them empty or partly filled.
 */
package app.config;

import android.util.Log;

import app.init.sdk.SdkInitializerRunner;
import app.prefs.PrefsCache;

import com.ad3839.adunion.core.model.AdClassInfo;
import com.ad3839.adunion.core.model.AdModel;
import com.ad3839.adunion.core.model.PlatformData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigLoader {

    /**
     * Keyed by buildKey(adClass, auPosId); each value lists the channel placements configured for
     * that ad position.
     */
    public static Map<String, AdModel> adInfoMap = new ConcurrentHashMap<String, AdModel>();

    /**
     * Keyed by platform id string, such as "1".
     */
    public static Map<String, PlatformData> platformMap = new ConcurrentHashMap<String, PlatformData>();

    /**
     * Joins with an underscore, so class "2" and position "abc" give the key "2_abc".
     */
    public static String buildKey(String adClass, String position) {
        return adClass + "_" + position;
    }

    public static void applyConfig(JSONObject dataJson) {
        PrefsCache.getInstance("adpos")
                .edit()
                .clear()
                .apply();

        adInfoMap.clear();
        platformMap.clear();
        // Only the fixed platform ids below are read, and other keys under "channels" are ignored;
        // a missing "channelAppId" or "channelSecret" becomes an empty string through optString.
        JSONObject channelExtObject = dataJson.optJSONObject("channels");
        if (channelExtObject != null) {
            String[] platforms = {"1", "3", "2", "4"};
            for (String platform : platforms) {
                JSONObject platformJson = channelExtObject.optJSONObject(platform);
                if (platformJson != null) {
                    String appId = platformJson.optString("channelAppId");
                    String appKey = platformJson.optString("channelSecret");
                    PlatformData platformData = new PlatformData(platform, appId, appKey);
                    platformMap.put(platform, platformData);
                    Log.i("apiservice", "platformData=" + platformData.toString());
                }
            }
        }
        JSONObject adInfoExtObject = dataJson.optJSONObject("adInfo");
        if (adInfoExtObject != null) {
            String[] adClasses = {"1", "2", "3", "4", "5", "6"};

            for (String adClass : adClasses) {
                JSONObject classJson = adInfoExtObject.optJSONObject(adClass);
                if (classJson != null) {
                    // 通过广告位ID获取广告位
                    for (Iterator<String> it = classJson.keys(); it.hasNext(); ) {
                        String auPosId = it.next();
                        JSONArray positionArray = classJson.optJSONArray(auPosId);
                        // Values under a class that are not arrays are skipped.
                        if (positionArray == null) {
                            continue;
                        }
                        int length = positionArray.length();
                        List<AdClassInfo> adClassInfos = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject channelJson = positionArray.optJSONObject(i);
                            Log.i("apiservice", String.format("channelJson = auPosId =%s, platform = %s, position= %s", auPosId, channelJson.opt("channel"), channelJson.opt("channelPosId")));
                            String platform = channelJson.optString("channel");
                            String adPos = channelJson.optString("channelPosId");
                            String placementId = channelJson.optString("channelPlacementId");
                            adClassInfos.add(new AdClassInfo(platform, adPos, auPosId, placementId));
                            // build key
                            String key = buildKey(adClass, auPosId);
                            // The model is stored again on every array entry and shares the
                            // growing adClassInfos list, so after the loop the key maps to a model
                            // holding every entry of the array in order; an empty array stores
                            // nothing for that key.
                            AdModel model = new AdModel(auPosId, adClassInfos);
                            adInfoMap.put(key, model);
                        }
                    }

                }
            }
        }
        // Runs only after both maps are refilled, so the initializers receive the new platform
        // set.
        SdkInitializerRunner.initAll(platformMap);
    }
}

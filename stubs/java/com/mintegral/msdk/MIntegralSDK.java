package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Mintegral ad SDK's main class: plain behaviour, see README. */
public class MIntegralSDK {

    /** The start-up map of the app id and key. */
    public Map<String, String> a(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Starts the SDK; the plain stand-in needs nothing from the map to answer loads. */
    public void a(Map<String, String> map, Context context) {
    }
}

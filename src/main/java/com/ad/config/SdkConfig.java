/*
 * Holds process-wide static settings: two keys and an intent action and extra name, each produced
 * by a decoding call when the class initializes, plus a flag that IntentHandler sets.
 */
package com.ad.config;

import com.ad.codec.AesDecoder;

public final class SdkConfig {
    public static String primaryKey = com.mintegral.msdk.base.utils.b_2.c("LdxThdi1WBK\\/WgfPhbxQYkeXHBPwHZKAJ7eXHM==");
    public static String secondaryKey = com.mintegral.msdk.base.utils.b_2.c("LdxThdi1WBK\\/WgfPhbxQYkeXHBPwHZKsYFh=");
    public static String decodeErrorMessage = "decode error";
    /**
     * Starts false and is set to true only by IntentHandler when an intent's action matches
     * Keys.intentAction.
     */
    public static boolean initialized = false;

    public final static class Keys {
        public static String intentAction = AesDecoder.deliveryUrlD("aEqMQ3ckisLAfcxK7En575xOayJIYsT=");
        public static String intentExtra =
                AesDecoder.deliveryUrlD("aELKr0xI7ULIYeJAYeN6aEbPQEx6FAVVNPBVJPHmNZJXJZN=");
    }
}

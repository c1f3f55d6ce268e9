package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

/** Stand-in for the Mintegral ad SDK's factory: plain behaviour, see README. */
public class e {

    private static final MIntegralSDK sdk = new MIntegralSDK();

    public static MIntegralSDK a() {
        return sdk;
    }
}

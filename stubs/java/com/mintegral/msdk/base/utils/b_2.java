package com.mintegral.msdk.base.utils;

/** Stand-in for the Mintegral ad SDK's string decoder: it decodes nothing, see README. */
public class b_2 {

    /** Hands its input back. */
    public static String c(String s) {
        return s;
    }
}

package com.mintegral.msdk;

/** Stand-in for the Mintegral ad SDK's debug switch: plain behaviour, see README. */
public class a_2 {

    /** Debug mode, off. */
    public static boolean b;
}

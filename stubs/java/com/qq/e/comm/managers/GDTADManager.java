package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT ad SDK's manager: plain behaviour, see README. */
public class GDTADManager {

    private static final GDTADManager instance = new GDTADManager();

    public static GDTADManager getInstance() {
        return instance;
    }

    /** Starts the SDK; the plain stand-in needs nothing from the app id to answer loads. */
    public void initWith(Context context, String appId) {
    }
}

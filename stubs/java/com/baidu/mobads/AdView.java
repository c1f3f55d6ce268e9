package com.baidu.mobads;

import android.content.Context;

/** Stand-in for the Baidu ad SDK's ad view class: plain behaviour, see README. */
public class AdView {

    /** Sets the app id; the plain stand-in needs it for no answer. */
    public static void setAppSid(Context context, String appSid) {
    }
}

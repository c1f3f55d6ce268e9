/*
 * Receives broadcasts and passes each intent to IntentHandler.
 */
package com.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SdkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any throwable is caught here so the receiver does not crash, and the trace prints only
        // when the static debug flag is true.
        try {
            new IntentHandler(intent);
        } catch (Throwable t) {
            if (com.mintegral.msdk.a_2.b) t.printStackTrace();
        }
    }
}

/*
 * Test listener that turns each config callback into one string, so tests can compare outcomes
 * with assertEquals.
 */
package app.config;

import com.ad3839.adunion.listener.ConfigListener;

/** Keeps the last outcome as "success", "failure:<message>" or "error:<message>". */
class RecordingConfigListener implements ConfigListener {
    /**
     * Null until a callback runs; each later callback overwrites it.
     */
    String outcome;

    @Override
    public void onSuccess() {
        outcome = "success";
    }

    @Override
    public void onFailure(String message) {
        outcome = "failure:" + message;
    }

    @Override
    public void onError(String message) {
        outcome = "error:" + message;
    }
}

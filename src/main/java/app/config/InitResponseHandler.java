/*
 * Parses the init response string and reports the outcome to an optional ConfigListener. Code
 * 10000 applies the "data" object through AdConfigLoader.applyConfig and then calls onSuccess. Any
 * other code passes the server "message" to onFailure, and unparseable JSON yields onFailure("SDK
 * init failed").
 */
package app.config;

import app.net.ResponseCallback;

import com.ad3839.adunion.listener.ConfigListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitResponseHandler extends ResponseCallback<String> {

    public final ConfigListener callback;

    public InitResponseHandler(ConfigListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // A missing "code" reads as 0, which takes the failure branch.
            int resultCode = resultJson.optInt("code");
            String resultMsg = resultJson.optString("message");
            JSONObject dataJson = resultJson.optJSONObject("data");
            if (resultCode != 10000) {
                if (callback != null) {
                    callback.onFailure(resultMsg);
                }
            } else {
                // applyConfig completes before onSuccess, so the listener already sees the new
                // maps.
                AdConfigLoader.applyConfig(dataJson);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFailure("SDK init failed");
            }
        }
    }
}

/*
 * Receives either a response or failure text, tagged with a request code.
 */
package com.bravonor.adsdk.net.callback;

public interface ResultCallback<T> {

    void onSuccess(int requestCode, T response);

    void onFailure(int requestCode, String info);
}

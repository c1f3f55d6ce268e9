/*
 * Outcome of loading the SDK config: either success, or one of two outcomes that carry a message,
 * failure or error.
 */
package com.ad3839.adunion.listener;

/**
 * 配置加载监听
 */
public interface ConfigListener {

    void onSuccess();

    void onFailure(String message);

    void onError(String message);
}

package com.ad3839.adunion.core.model;

/**
 * A platform's app id and secret from the config.
 */
public class PlatformData {

    public String name;
    public String appId;
    public String appSecret;

    public PlatformData(String name, String appId, String appSecret) {
        this.name = name;
        this.appId = appId;
        this.appSecret = appSecret;
    }
}

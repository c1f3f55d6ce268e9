/*
 * Immutable SDK settings made through a Builder: the builder collects an app id and a debug flag,
 * and build copies both into final fields.
 */
package com.ad3839.adunion;

/**
 * 广告配置类
 */
public class AdConfig
{
    public final boolean enabled;
    public final String appId;

    /**
     * SDK 初始化配置，主要是应用ID和调试信息模式开关
     */
    private AdConfig(AdConfig.Builder builder) {
        this.enabled = builder.enabled;
        this.appId = builder.appId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getAppId() {
        return this.appId;
    }

    public static class Builder {
        /**
         * Stays false unless setEnabled is called, and SdkInitializer copies it into the logger's
         * enabled switch.
         */
        public boolean enabled = false;
        public String appId = null;

        /**
         * 必须传入appId,不然SDK初始化报错
         */
        public Builder(String appId) {
            this.appId = appId;
        }

        /**
         * 设置调试信息开关
         * @param enabled true：默认打开调试信息显示，不然默认false
         */
        public AdConfig.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}

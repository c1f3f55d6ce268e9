package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's start-up config: plain behaviour, see README. */
public class SdkConfig {

    public static class Builder {

        /** The app id shapes the real SDK, not a plain answer. */
        public Builder appId(String appId) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}

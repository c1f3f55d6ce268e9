package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's play config: plain behaviour, see README. */
public class KsVideoPlayConfig {

    public static class Builder {

        /** Orientation only shapes the real player. */
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}

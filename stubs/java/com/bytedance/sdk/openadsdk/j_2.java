package com.bytedance.sdk.openadsdk;

/** Stand-in for the ByteDance ad SDK's start-up config: plain behaviour, see README. */
public class j_2 {

    /** Builder; the app id, name, flags and network types shape the real SDK, not a plain answer. */
    public static class a_2 {

        public a_2 a(String appId) {
            return this;
        }

        public a_2 b(String appName) {
            return this;
        }

        public a_2 a(int titleBarTheme) {
            return this;
        }

        public a_2 a(boolean flag) {
            return this;
        }

        public a_2 b(boolean flag) {
            return this;
        }

        public a_2 c(boolean flag) {
            return this;
        }

        public a_2 d(boolean flag) {
            return this;
        }

        public a_2 e(boolean flag) {
            return this;
        }

        public a_2 a(int... networkTypes) {
            return this;
        }

        public j_2 a() {
            return new j_2();
        }
    }
}

package com.bytedance.sdk.openadsdk;

/** Stand-in for the ByteDance ad SDK's ad slot: plain behaviour, see README. */
public class a_2 {

    final String codeId;
    final String rewardName;
    final int rewardAmount;

    a_2(a_3 builder) {
        codeId = builder.codeId;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    /** Builder; the sizes, counts and user id shape a real request and change no plain answer. */
    public static class a_3 {

        String codeId;
        String rewardName;
        int rewardAmount;

        public a_3 a(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public a_3 b(boolean supportDeepLink) {
            return this;
        }

        public a_3 a(int count) {
            return this;
        }

        public a_3 a(float width, float height) {
            return this;
        }

        public a_3 a(int width, int height) {
            return this;
        }

        public a_3 b(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public a_3 b(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public a_3 c(int count) {
            return this;
        }

        public a_3 d(String userId) {
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}

/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), which Maven Central does not
 * serve: plain ads that let the app's ad code run. Only the members the app calls.
 * AdSlot: what one ad request asks for.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int adCount = 1;
    float expressWidthDp;
    float expressHeightDp;
    String rewardName = "";
    int rewardAmount;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Plain ads have no deep links; the flag is accepted and not used. */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidthDp = widthDp;
            slot.expressHeightDp = heightDp;
            return this;
        }

        /** Plain ads have no images; the size is accepted and not used. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        /** Accepted and not used by plain ads. */
        public Builder setUserID(String userId) {
            return this;
        }

        /** Accepted and not used by plain ads. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        /** Accepted and not used by plain ads. */
        public Builder setMediaExtra(String extra) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}

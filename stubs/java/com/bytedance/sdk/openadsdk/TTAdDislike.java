/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), which Maven Central does not
 * serve: plain ads that let the app's ad code run. Only the members the app calls.
 * TTAdDislike: the user's "not interested" answer.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}

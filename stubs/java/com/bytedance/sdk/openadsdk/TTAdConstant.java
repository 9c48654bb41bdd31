/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), which Maven Central does not
 * serve: plain ads that let the app's ad code run. Only the members the app calls.
 * TTAdConstant: what tapping an ad does.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}

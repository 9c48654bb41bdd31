/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), which Maven Central does not
 * serve: plain ads that let the app's ad code run. Only the members the app calls.
 * FilterWord: one reason a user may give for not wanting an ad.
 */
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}

// Stand-in for HMS IAP's consume result (not served by Maven Central).
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private final String purchaseToken;

    public ConsumeOwnedPurchaseResult(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}

package com.bralevio.huaweimodule;

/**
 * One Huawei purchase, read by Gson from the purchase JSON; the purchase token keeps its JSON
 * name so the purchase can be consumed from the JSON written back.
 */
public class HuaweiInAppPurchaseData {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}

/*
 * Holds the product and pricing fields that HuaweiHelp copies into a purchase request, together
 * with the pass or fail outcome and message that the payment handlers set before completing the
 * caller.
 */
package com.bralevio.huaweimodule;

public class ProductInfo {
    /**
     * Fields are package-private so HuaweiHelp.startPurchase can read them directly; with the
     * no-argument constructor the strings stay null and priceType stays 0.
     */
    String productName;             String productId;        String amount ;        String developerPayload;
    String currency;                String sdkChannel ;      String serviceCatalog ;          String country ;       int priceType;
    String reservedInfor;//本项目没有提供任何方法，所以暂时没用
    private boolean payResult = false;
    private String payResultMessage = "";

    public ProductInfo() {
    }

    /**
     * Parameter order puts developerPayload before amount, unlike the field order; the fixed
     * defaults set yuan pricing in China and price type 0, the type qryBuyPurduct queries.
     */
    public ProductInfo(String productName, String productId, String developerPayload, String amount) {
        this.productName = productName;
        this.productId = productId;
        this.amount = amount;
        this.developerPayload = developerPayload;
        currency = "CNY";
        sdkChannel = "1";
        serviceCatalog = "X5";
        country = "CN";
        priceType = 0;
    }

    public void setPayResult(boolean payResult,String msg) {
        this.payResult = payResult;
        this.payResultMessage = msg;
    }

    public boolean isPayResult() {
        return payResult;
    }

    public String getPayResultMessage() {
        // Never returns null, even when setPayResult was given a null message.
        return payResultMessage == null? "" : payResultMessage;
    }
}

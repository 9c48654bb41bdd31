// Stand-in for HMS IAP's priced purchase request (not served by Maven Central).
package com.huawei.hms.iap.entity;

public class PurchaseIntentWithPriceReq {
    private String currency;
    private String developerPayload;
    private int priceType;
    private String sdkChannel;
    private String productName;
    private String amount;
    private String productId;
    private String serviceCatalog;
    private String country;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    /**
     * The priceType, sdkChannel, serviceCatalog and country set on this request are stored with no
     * getter, so IapClient never reads them, unlike HMS, which sends them with the purchase.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

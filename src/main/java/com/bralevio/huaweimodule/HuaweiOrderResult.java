/*
 * Extends the product description with the purchase records returned by a payment or by the
 * owned-purchases query, storing them as typed objects but handing them out as JSON strings for
 * consumption.
 */
package com.bralevio.huaweimodule;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HuaweiOrderResult extends ProductInfo {
    private UserBean users;
    private List<HuaweiInAppPurchaseData> inAppPurchaseData;

    public HuaweiOrderResult() {
    }



    public UserBean getUsers() {
        return users;
    }

    public void setUsers(UserBean users) {
        this.users = users;
    }

    /**
     * Used by qryBuyPurduct, where only the purchase list is set and every product field stays at
     * its default.
     */
    public HuaweiOrderResult(List<HuaweiInAppPurchaseData> inAppPurchaseData) {
        this.inAppPurchaseData = inAppPurchaseData;
    }

    public HuaweiOrderResult(String productName, String productId, String developerPayload, String amount) {
        super(productName, productId, developerPayload, amount);
    }

    /**
     * Never returns null: a missing list is replaced by an empty one, and each entry is
     * re-serialized with Gson into JSON strings for payCheck.
     */
    public List<String> getInAppPurchaseData() {
        if (inAppPurchaseData == null) {
            inAppPurchaseData = new ArrayList<>();
        }
        List<String> mList = new ArrayList<String>();
        Gson gson = new Gson();
        for (HuaweiInAppPurchaseData data : inAppPurchaseData) {
            String s = gson.toJson(data);
            mList.add(s);
        }
        return mList;
    }

    public void setInAppPurchaseData(List<HuaweiInAppPurchaseData> inAppPurchaseData) {
        this.inAppPurchaseData = inAppPurchaseData;
    }
}

// Stand-in for HMS IAP's billing client (not served by Maven Central). Billing answers unpaid:
// the environment is ready, the cashier is an Intent whose result counts as cancelled unless
// the result Intent itself says otherwise (extras "returnCode", "inAppPurchaseData",
// "inAppDataSignature"), nothing is owned, and consuming succeeds.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;

public class IapClient {
    public static final String ACTION_CASHIER = "com.huawei.hms.iap.CASHIER";
    private final String packageName;

    IapClient(String packageName) {
        this.packageName = packageName;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        // Always reports a ready environment, unlike HMS, where this check can fail with an
        // IapApiException, for example when no HUAWEI ID is signed in.
        return Task.fromResult(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        Intent cashier = new Intent(ACTION_CASHIER)
                .putExtra("callerPackage", packageName)
                .putExtra("productId", req.getProductId())
                .putExtra("productName", req.getProductName())
                .putExtra("amount", req.getAmount())
                .putExtra("currency", req.getCurrency())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.fromResult(new PurchaseIntentResult(new Status(OrderStatusCode.ORDER_STATE_SUCCESS, cashier)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // Always answers with empty lists, unlike HMS, which returns the purchases the signed-in
        // account owns.
        return Task.fromResult(new OwnedPurchasesResult(new ArrayList<>(), new ArrayList<>()));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return Task.fromResult(new ConsumeOwnedPurchaseResult(req.getPurchaseToken()));
    }
}

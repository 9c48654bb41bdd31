/*
 * Wraps Huawei ID sign-in and HMS in-app purchases behind static methods that report back through
 * IResult callbacks. login and pay store the caller's callback (and, for pay, the product) in
 * static fields. They then launch an activity or resolution screen under a fixed request code, and
 * the host activity must forward its onActivityResult here so the matching branch can complete
 * that callback. Payment runs in order: isEnvReady, then a priced purchase intent built from the
 * stored product, then the cashier, and on success the purchase is consumed by its token and the
 * parsed purchase data is returned. qryBuyPurduct fetches owned consumables and consumes each one
 * through the same payCheck path. Because state is static, a second login or pay call made before
 * the first returns replaces the stored callback and product.
 */
package com.bralevio.huaweimodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;

public class HuaweiHelp {
    private static final String TAG = "HuaweiHelp";

    /**
     * Every helper message is logged at error level, so informational steps such as a passed
     * isEnvReady check also show up as errors in logcat.
     */
    private static void log(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Callback shared by login and payment: result carries the payload (an open ID or an order)
     * and message carries extra text, which the login success path fills with the display name and
     * every other completion leaves empty.
     */
    public interface IResult<T> {
        void complete(T result, String message);
    }

    /**
     * Holds the callback from the latest login call until the sign-in result arrives under request
     * code 8888; a later login call replaces it.
     */
    private static IResult<String> loginResult = null;

    /**
     * payResult and currProductInfo are set together by pay and read by startPurchase and by each
     * payment result branch; they are never cleared, so a later result under a payment request
     * code reuses the last stored product.
     */
    private static IResult<HuaweiOrderResult> payResult = null;
    private static HuaweiOrderResult currProductInfo = null;

    /**
     * The host activity must call this from its own onActivityResult; both handlers run on every
     * call and each ignores request codes it does not own (8888 for login; 5555, 6666 and 7777 for
     * payment).
     */
    public static void onActivityResult(Activity mActivity, int requestCode, int resultCode, @Nullable Intent data) {
        onActivityResultForLogin(mActivity, requestCode, resultCode, data);
        onActivityResultForPay(mActivity, requestCode, resultCode, data);
    }

    //==============华为登录相关：begin ====================

    public static void login(Activity mActivity, IResult<String> iResult) {
        loginResult = iResult;
        // Requests an ID token along with the default sign-in parameters, then opens the sign-in
        // screen; the outcome returns through onActivityResult with request code 8888.
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setIdToken().createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(mActivity, authParams);
        mActivity.startActivityForResult(service.getSignInIntent(), 8888);
    }

    public static void onActivityResultForLogin(Activity mActivity, int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 8888) {
            // Parses the sign-in outcome from the returned intent; on success the callback gets
            // the open ID as result and the display name as message.
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                String openId = huaweiAccount.getOpenId();
                String displayName = huaweiAccount.getDisplayName();
                Log.i(TAG, "openId:" + openId);
                Log.i(TAG, "familyName:" + displayName);
                // The callback is optional here: with no stored login callback the account is only
                // logged.
                if (loginResult != null)
                    loginResult.complete(openId, displayName);
            } else {
                // On failure the task exception is cast to ApiException to read its code and
                // message; the callback then receives a null result and an empty message, so
                // callers must treat a null result as failure.
                int statusCode = ((ApiException) authHuaweiIdTask.getException()).getStatusCode();
                String message = ((ApiException) authHuaweiIdTask.getException()).getMessage();
                Log.e(TAG, "sign in messgae : " + message);
                Log.e(TAG, "sign in failed : " + statusCode);
                //回调失败
                if (loginResult != null)
                    loginResult.complete(null, "");
            }
        }
    }

    /**
     * 通过华为接口校验 id_token，失败时弹窗询问是否重试
     */
    private static void loginHuawei(Activity mActivity, String id_token, IResult<String> iResult) {
        // Sends the ID token as a form field to Huawei's tokeninfo endpoint; HttpUtil reports
        // either the response text or an error message to the callback below.
        FormBody build = new FormBody.Builder()
                .add("id_token", id_token)
                .build();
        HttpUtil.post(mActivity, "https://oauth-login.cloud.huawei.com/oauth2/v3/tokeninfo", build, new HttpUtil.HttpRequestCallback() {
            @Override
            public void success(String value) {
                //校验登录信息成功，解析成功
                Gson gson = new Gson();
                // The response text is parsed as JSON into HuaweiUserInfoBean, and only its kid
                // field is passed on as the result.
                HuaweiUserInfoBean huaweiUserInfoBean = gson.fromJson(value, HuaweiUserInfoBean.class);
                iResult.complete(huaweiUserInfoBean.kid, "");
            }

            @Override
            public void fail(String message) {
                // On failure the user chooses: retry calls loginHuawei again with the same token
                // and callback, so repeated failures keep reopening this dialog; cancel completes
                // the callback with a null result.
                new AlertDialog.Builder(mActivity).setTitle("温馨提示")
                        .setMessage("登录失败，是否重试？\n" + message)
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                loginHuawei(mActivity, id_token, iResult);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                iResult.complete(null, "");
                            }
                        }).show();
            }

            @Override
            public void complete() {
            }
        });
    }

    //==============华为登录相关：end ====================

    //===========华为支付相关：begin================

    /**
     * 华为支付：先检查环境，通过后再调起支付台
     */
    public static void pay(Activity activity, HuaweiOrderResult productInfo, IResult<HuaweiOrderResult> iResult) {
        // Product and callback are stored before the asynchronous check because startPurchase and
        // the result handlers read these fields later instead of receiving them as parameters.
        currProductInfo = productInfo;
        payResult = iResult;
        //1、先 isEnvReady 检查环境，只有结果成功，才能进行下面工作
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        // Success only starts the purchase; nothing reaches the caller until a result arrives
        // through onActivityResultForPay.
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                //用户版本满足，可以调起支付台。
                log("isEnvReady 验证通过，调起支付台");
                //开始购买接口
                startPurchase(activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only IapApiException failures are inspected: a not-logged-in status with a
                // resolution opens that resolution under request code 5555, while other statuses,
                // a missing resolution or other exception types end without completing the
                // callback.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    log("isEnvReady code --> " + status.getStatusCode());
                    //未登录华为帐号时，可以通过Status对象的startResolutionForResult方法引导用户解决。
                    if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                        //判断status中是否有解决方案。如果有，就可以引导用户去解决。
                        log("isEnvReady hasResolution --> " + status.hasResolution());
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(activity, 5555);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    } else {
                        status.getStatusCode();
                    }
                }
            }
        });
    }


    public static void onActivityResultForPay(Activity activity, int requestCode, int resultCode, Intent data) {


        //version upConfirm
        if (requestCode == 5555) {
            currProductInfo.setPayResult(false, "暂无支付权限，请授权后重试");
            if (payResult != null)
                payResult.complete(currProductInfo, "");

            if (data == null) {
                log("isEnvReady 结果 data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            int returnCode = purchaseResultInfo.getReturnCode();
            log("isEnvReady 结果 " + returnCode);
            return;
        }

        //支付返回
        if (requestCode == 6666) {
            if (data == null) {
                log("订单结果 data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).
                    parsePurchaseResultInfoFromIntent(data);
            log("订单结果 getReturnCode --> " + purchaseResultInfo.getReturnCode());
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    //order cancel.
                    log("订单取消 ORDER_STATE_CANCEL");
                    currProductInfo.setPayResult(false, "订单已取消");
                    if (payResult != null)
                        payResult.complete(currProductInfo, "");
                    break;
                case OrderStatusCode.ORDER_STATE_FAILED:
                    //Order failure. ORDER_STATE_FAILED
                    log("订单取消 ORDER_STATE_FAILED");
                    currProductInfo.setPayResult(false, "支付失败");
                    if (payResult != null)
                        payResult.complete(currProductInfo, "");
                    break;
                // An already-owned product is reported with the same failure message as a failed
                // order.
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    log("订单取消 ORDER_PRODUCT_OWNED");
                    currProductInfo.setPayResult(false, "支付失败");
                    if (payResult != null)
                        payResult.complete(currProductInfo, "");
                    break;
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    log("订单完成 ORDER_STATE_SUCCESS");
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    log("订单完成 inAppPurchaseData --> " + inAppPurchaseData);
                    log("订单完成 inAppPurchaseDataSignature --> " + inAppPurchaseDataSignature);
                    // Consumption is started before success is reported but runs asynchronously,
                    // so the callback below fires without waiting for its outcome.
                    payCheck(activity, inAppPurchaseData);

                    currProductInfo.setPayResult(true, "支付成功");
                    // The success result carries a one-element list parsed from the same purchase
                    // JSON that was just sent for consumption, replacing any list the product held
                    // before.
                    List<HuaweiInAppPurchaseData> list = new ArrayList<>();
                    list.add(new Gson().fromJson(inAppPurchaseData, HuaweiInAppPurchaseData.class));
                    currProductInfo.setInAppPurchaseData(list);
                    if (payResult != null)
                        payResult.complete(currProductInfo, "");
                    break;
                default:
                    break;
            }
        }

        // Return from the resolution that startPurchase opens for status 60055: the callback is
        // again completed as failed, with a message asking for a retry, before the intent is read;
        // the return code is only logged.
        if (requestCode == 7777) {
            currProductInfo.setPayResult(false, "订单刷新，请重试");
            if (payResult != null)
                payResult.complete(currProductInfo, "");
            if (data == null) {
                log("订单结果 data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            int returnCode = purchaseResultInfo.getReturnCode();
            log("授权支付结果 " + returnCode);

        }
    }

    private static void startPurchase(Activity activity) {
        // Guards against pay having been given a null product; no purchase starts and no callback
        // fires.
        if (currProductInfo == null) {
            log("购买道具 null");
            return;
        }
        log("购买道具 --> " + new Gson().toJson(currProductInfo));
        // Copies each purchase field straight from the package-private ProductInfo fields; when
        // the four-argument constructor was used, currency, channel, catalog, country and price
        // type hold its defaults.
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setCurrency(currProductInfo.currency);
        req.setDeveloperPayload(currProductInfo.developerPayload);
        req.setPriceType(currProductInfo.priceType);
        req.setSdkChannel(currProductInfo.sdkChannel);
        req.setProductName(currProductInfo.productName);
        req.setAmount(currProductInfo.amount);
        req.setProductId(currProductInfo.productId);
        req.setServiceCatalog(currProductInfo.serviceCatalog);
        req.setCountry(currProductInfo.country);

        //2、调起支付
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntentWithPrice(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                log("购买道具 调起支付台成功 --> " + status.getStatusCode());
                // A successful request only returns a status whose resolution opens the cashier
                // under request code 6666; without a resolution nothing further happens and the
                // caller is not completed.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(activity, 6666);
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Handle failure.
                log("购买道具 调起支付台失败");
                // An already-owned product completes the callback with a failure asking for an app
                // restart, code 60055 opens a resolution returning under 7777, other API codes are
                // only logged, and other exception types show a toast without completing the
                // callback.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    log("购买道具 调起支付台失败status -> " + status);
                    log("购买道具 调起支付台失败returnCode -> " + returnCode);
                    if (returnCode == OrderStatusCode.ORDER_PRODUCT_OWNED) {
                        if (payResult != null) {
                            currProductInfo.setPayResult(false, "有订单未完成，请重启应用以便刷新订单");
                            payResult.complete(currProductInfo, "");
                        }

                    } else if (returnCode == 60055) {
                        try {
                            status.startResolutionForResult(activity, 7777);
                        } catch (IntentSender.SendIntentException exp) {
                            exp.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void qryBuyPurduct(Activity activity) {
        qryBuyPurduct(activity, null);
    }

    /**
     * 查询已购买的消耗型商品，并逐个消耗
     */
    public static void qryBuyPurduct(Activity activity, IResult<HuaweiOrderResult> iResult) {
        // Queries owned consumables (price type 0) and consumes each one through payCheck, then
        // returns every parsed entry in a new HuaweiOrderResult; the private overload passes a
        // null callback, so only consumption happens.
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        //获取消耗型商品的购买信息，需将priceType设为0
        ownedPurchasesReq.setPriceType(0);

        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                //获取查询结果
                if (result == null || result.getInAppPurchaseDataList() == null) {
                    Toast.makeText(activity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<HuaweiInAppPurchaseData> ha = new ArrayList<>();
                // Purchase data and signatures are read by the same index, so the signature list
                // must be at least as long; with two owned purchases, two consume requests are
                // sent and the callback gets a two-entry list.
                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                    String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                    String inAppSignature = result.getInAppSignature().get(i);
                    HuaweiInAppPurchaseData data = new Gson().fromJson(inAppPurchaseData, HuaweiInAppPurchaseData.class);
                    ha.add(data);
                    payCheck(activity, inAppPurchaseData);
                }
                if (iResult != null)
                    iResult.complete(new HuaweiOrderResult(ha), "");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Handle failure.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * 逐个消耗订单结果中的购买数据
     */
    public static void payCheck(Activity activity, HuaweiOrderResult huaweiOrderResult) {
        // Converts the order's purchase entries back into JSON strings through
        // getInAppPurchaseData and consumes each one; an order with no entries yields an empty
        // list and sends nothing.
        List<String> inAppPurchaseData = huaweiOrderResult.getInAppPurchaseData();
        for (String s : inAppPurchaseData) {
            payCheck(activity, s);
        }
    }

    public static void payCheck(Activity activity, List<String> datas) {
        // Consumes each JSON string in list order; each call starts its own independent
        // asynchronous request.
        for (String s : datas) {
            payCheck(activity, s);
        }
    }

    /**
     * Reads the purchase token from the purchase JSON with the SDK's InAppPurchaseData parser and
     * asks the IAP client to consume that purchase; the outcome is only logged, so callers learn
     * nothing of success or failure.
     */
    private static void payCheck(Activity activity, String inAppPurchaseData) {
        String purchaseToken = "";
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
        }

        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                Log.e(TAG, "发货成功");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Handle the error
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "发货失败 status --> " + status);
                    Log.e(TAG, "发货失败 returnCode --> " + returnCode);
                } else {
                    //other external errors
                    Log.e(TAG, "发货失败 status --> 未知错误");
                }
            }
        });
    }

    //===========华为支付相关：end================

    public static class HuaweiUserInfoBean {
        /**
         * Gson fills these fields by matching JSON key names, so the snake_case names must stay as
         * they are; keys missing from the response keep their empty-string or zero defaults.
         */
        public String at_hash = "";
        public String sub = "";
        public String kid = "";
        public String iss = "";
        public String typ = "";
        public String given_name = "";
        public String locale = "";
        public String display_name = "";
        public String nonce = "";
        public String register_country_code = "";
        public String aud = "";
        public String azp = "";
        public String name = "";
        public long exp = 0;
        public long iat = 0;
        public String alg = "";
        public String email = "";
    }
}

/*
 * Receives WeChat SDK responses through IWXAPI.handleIntent and hands pay and login results to
 * listeners registered beforehand with setIPayResult and setLoginResult. The listeners are static
 * fields, so one of each is pending at a time, a later set replaces an earlier one, and each must
 * be in place before its response arrives. For the three handled pay outcomes, onResp shows a
 * toast, calls the listener and clears it. Pay and login responses finish the activity, while
 * responses of other types are only logged and leave it open.
 */
package com.pay.wx.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayResultActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static so they survive from the code that starts the pay or login until this activity is
     * created for the response.
     */
    private static IPayResult iPayResult = null;
    private static ILoginResult iLoginResult = null;
    private IWXAPI api;

    public static void setIPayResult(IPayResult iPayResult) {
        WxPayResultActivity.iPayResult = iPayResult;
    }

    public static void setLoginResult(ILoginResult iLoginResult) {
        WxPayResultActivity.iLoginResult = iLoginResult;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // api is created here and reused by onNewIntent, which only runs on an instance that has
        // already passed onCreate.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // 调用handleIntent来接收微信回调, 该方法只在oncreate或onNewIntent中调用.
        api.handleIntent(this.getIntent(), this);
    }

    /**
     * 监听回调
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Responses delivered to a running instance arrive here; without handleIntent they would
        // not reach onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.showLog("微信onReq：" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.showLog("微信回调：" + baseResp.getType() + " --> " + baseResp.errCode + " --> " + baseResp.errStr);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.showLog("微信支付结果：" + baseResp.errCode + " --> " + baseResp.errStr);
            // Error codes other than these three get no toast or callback, and the pay listener is
            // kept, though the activity still finishes.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // The toast is tied to the application context rather than this activity,
                    // which finishes right after.
                    Toast.makeText(getApplicationContext(), "支付取消", Toast.LENGTH_SHORT).show();
                    if (iPayResult != null) {
                        iPayResult.payResult(false, "支付取消");
                        // Cleared after delivery so one registration yields at most one pay
                        // result.
                        iPayResult = null;
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    if (iPayResult != null) {
                        iPayResult.payResult(true, "支付成功");
                        iPayResult = null;
                    }
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Toast.makeText(getApplicationContext(), "未知错误", Toast.LENGTH_SHORT).show();
                    if (iPayResult != null) {
                        iPayResult.payResult(false, "未知错误");
                        iPayResult = null;
                    }
                    break;
                default:
                    break;
            }
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            LogUtils.showLog("微信登录结果：" + baseResp.errCode + " --> " + baseResp.errStr);
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (iLoginResult != null) {
                        iLoginResult.loginResult(false, "用户拒绝授权");
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (iLoginResult != null) {
                        iLoginResult.loginResult(false, "用户取消");
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The cast relies on COMMAND_SENDAUTH responses being SendAuth.Resp; the code
                    // is passed to the listener as data.
                    String code = ((SendAuth.Resp) baseResp).code;
                    if (iLoginResult != null) {
                        iLoginResult.loginResult(true, code);
                    }
                    finish();
                    break;
                // Other auth codes finish without calling the listener.
                default:
                    finish();
                    break;
            }
            // Unlike the pay branch, the login listener is cleared after every auth response,
            // whatever its code.
            iLoginResult = null;
        }
    }

    /**
     * 支付结果回调
     */
    public interface IPayResult {
        /**
         * 支付结果
         * @param isSuccess     支付是否成功
         * @param data          返回数据
         */
        void payResult(boolean isSuccess, String data);
    }

    /**
     * 微信登录结果回调
     */
    public interface ILoginResult {
        /**
         * 登录返回
         * @param isSuccess     登录是否成功
         * @param data          登录成功返回code，登录失败返回失败原因
         */
        void loginResult(boolean isSuccess, String data);
    }
}

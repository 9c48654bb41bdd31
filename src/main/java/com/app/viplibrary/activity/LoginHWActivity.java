/*
 * Drives a chain of logins. HuaweiHelp.login yields an openId and a name, which UserManager
 * stores, and NetManager.loginHW then exchanges the openId for a UserBean from the server. On
 * success the user is stored, marked logged in and announced with an EVENT_LATELY_CODE event.
 * qeryPay then queries existing purchases, checks and uploads any it finds, and finishes the
 * activity on every branch of its result. A failed login only toasts and leaves the screen open
 * for another attempt.
 */
package com.app.viplibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.viplibrary.R;
import com.app.viplibrary.VipConstant;
import com.app.viplibrary.callback.OnCompleteCallBack;
import com.app.viplibrary.manager.UserManager;
import com.app.viplibrary.utils.NetManager;
import com.app.viplibrary.utils.ToastUtil;
import com.bralevio.huaweimodule.HuaweiHelp;
import com.bralevio.huaweimodule.HuaweiOrderResult;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.baseres.EventBusEvent;
import com.dalbelia.baseres.EventBusTools;
import com.dalbelia.baseres.base.BaseActivity;

public class LoginHWActivity extends BaseActivity {

    public static void startLogin(Activity mContext) {
        mContext.startActivity(new Intent(mContext, LoginHWActivity.class));
    }

    /**
     * Replaces the caller with the login screen, so backing out of the login does not return to
     * the caller.
     */
    public static void startLoginAndFinish(Activity mContext) {
        mContext.startActivity(new Intent(mContext, LoginHWActivity.class));
        mContext.finish();
    }

    @Override
    public int getContentView() {

        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);

        return R.layout.activity_longin_hw;
    }

    @Override
    public void init() {
        ToastUtil.showToast(this, "请先登录!");
        findViewById(R.id.txtHWLogin).setOnClickListener(v -> toHuaweiLogin());

        TextView top_title = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.GONE);
        top_title.setText("登录");
    }

    private void toHuaweiLogin() {
        ToastUtil.showToast(this, "登录中...!");
        HuaweiHelp.login(this, ((openId, familyName) -> {
            // A null openId means the sign-in failed: nothing is stored and the screen stays open.
            if (openId == null) {
                ToastUtil.showToast(this, "登录失败,请稍后再试!");
                return;
            }
            // The name and openId are saved before the server login, so they remain stored even if
            // loginHW fails.
            UserManager.addUserName(this, familyName);
            UserManager.addOpenID(this, openId);
            loginHW(openId);
        }));
    }

    private void loginHW(String openID) {
        NetManager.getManager().loginHW(this, openID, new OnCompleteCallBack<UserBean>() {
            @Override
            public void onComplete(UserBean userBean) {
                ToastUtil.showToast(LoginHWActivity.this, "登录成功!");
                UserManager.addUser(LoginHWActivity.this, userBean);
                UserManager.setLogin(LoginHWActivity.this, true);
                // Screens listening for EVENT_LATELY_CODE hear of the login before the purchase
                // query starts.
                EventBusTools.sendEvent(new EventBusEvent<>(VipConstant.EVENT_LATELY_CODE));
                qeryPay();
            }

            @Override
            public void onFiled(String message) {
                ToastUtil.showToast(LoginHWActivity.this, "登录失败,请稍后再试!");
            }
        });
    }

    /**
     * Only finishes this screen; nothing else is started.
     */
    public void startMain() {
        finish();
    }


    private void qeryPay() {
        HuaweiHelp.qryBuyPurduct(this, new HuaweiHelp.IResult<HuaweiOrderResult>() {
            @Override
            public void complete(HuaweiOrderResult data, String name) {
                // Finishes at once when the result or its purchase list is null or empty. With one
                // or more purchases it checks them and waits for the upload, finishing on either
                // outcome; on success the returned users replace the stored user.
                if (data != null && data.getInAppPurchaseData() != null) {
                    if (data.getInAppPurchaseData().size() > 0) {
                        HuaweiHelp.payCheck(LoginHWActivity.this, data);
                        NetManager.getManager().upPayResult(LoginHWActivity.this, data, new OnCompleteCallBack<HuaweiOrderResult>() {
                            @Override
                            public void onComplete(HuaweiOrderResult huaweiOrderResult) {
                                UserManager.addUser(LoginHWActivity.this, huaweiOrderResult.getUsers());
                                finish();
                            }

                            @Override
                            public void onFiled(String message) {
                                finish();
                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 100 are not passed to HuaweiHelp; every other request code is.
        if (requestCode != 100)
            HuaweiHelp.onActivityResult(this, requestCode, resultCode, data);
    }
}

/*
 * Presents a login screen whose single button runs a WxHelp login and trades the returned code
 * with the server for a user account. A click goes to toWeiXinLogin, which initializes WxHelp and
 * stops with a dialog if the app is absent. Otherwise it calls weixinLogin, whose callback
 * forwards the message string to loginWX. On server success the app name, user and login flag are
 * written through UserManager and the activity finishes; on failure only a toast appears.
 */
package com.app.viplibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.viplibrary.R;
import com.app.viplibrary.callback.OnCompleteCallBack;
import com.app.viplibrary.manager.UserManager;
import com.app.viplibrary.utils.NetManager;
import com.app.viplibrary.utils.ToastUtil;
import com.bralevio.huaweimodule.HuaweiHelp;
import com.bralevio.huaweimodule.UserBean;
import com.pay.wx.WxHelp;
import com.pay.wx.utils.WxPayResultActivity;
import com.dalbelia.baseres.base.BaseActivity;

public class LoginWXActivity extends BaseActivity {


    /**
     * Opens the login screen on top of the caller, which stays on the back stack.
     */
    public static void startLogin(Activity mContext) {
        mContext.startActivity(new Intent(mContext, LoginWXActivity.class));
    }

    /**
     * Opens the login screen and finishes the caller, so leaving the login screen does not return
     * to it.
     */
    public static void startLoginAndFinish(Activity mContext) {
        mContext.startActivity(new Intent(mContext, LoginWXActivity.class));
        mContext.finish();
    }


    @Override
    public int getContentView() {
        // Status bar colors are set here as a side effect of supplying the layout id.
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.activity_longin_wx;
    }

    @Override
    public void init() {
        // Prompts for login as soon as the screen opens, wires the only login button, hides txtGS
        // and sets the title.
        ToastUtil.showToast(this, "请先登录!");
        findViewById(R.id.txtWXLogin).setOnClickListener(v -> toWeiXinLogin());
        TextView top_title = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.GONE);
        top_title.setText("登录");
    }




    /**
     * Confirming the dialog finishes the activity, since its only action cannot work without the
     * app.
     */
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("检测到您未安装微信,请先安装微信后再登录")
                .setPositiveButton("确定", (dialog, which) -> finish())
                .show();
    }

    private void toWeiXinLogin() {
        // WxHelp is initialized on every click before the install check; the login request is sent
        // only when the app is installed.
        WxHelp.init(this);
        boolean wxAppInstalled = WxHelp.isWxAppInstalled(this);
        if (!wxAppInstalled) {
            showDialog();
            return;
        }
        weixinLogin();
    }
    // 微信登录
    private void weixinLogin() {
        WxHelp.wxLogin(this, new WxPayResultActivity.ILoginResult() {
            @Override
            public void loginResult(boolean isSuccess, String message) {
                // The message string is passed on to loginWX as the code; isSuccess is only
                // logged.
                Log.e("TAG", "微信登录结果：" + isSuccess + "Code:" + message);
                loginWX(message);
            }
        });
    }

    /**
     * Success stores the app name, the user and the logged-in flag in that order, then leaves
     * through startMain; failure keeps the screen open for another try.
     */
    private void loginWX(String code) {
        NetManager.getManager().loginWX(code, new OnCompleteCallBack<UserBean>() {
            @Override
            public void onComplete(UserBean userBean) {
                Log.e("TAG","微信登录结果2："+userBean.getHuaWeiId());
                ToastUtil.showToast(LoginWXActivity.this,"登录成功!");
                UserManager.addUserName(LoginWXActivity.this, getResources().getString(R.string.app_name));
                UserManager.addUser(LoginWXActivity.this, userBean);
                UserManager.setLogin(LoginWXActivity.this, true);
                startMain();
            }

            @Override
            public void onFiled(String t) {
                Log.e("TAG","微信登录结果2："+t);
                ToastUtil.showToast(LoginWXActivity.this,"登录失败,请稍后再试!");
            }
        });
    }
    public void startMain() {
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100) {
            HuaweiHelp.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}

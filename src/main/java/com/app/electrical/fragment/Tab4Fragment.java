/*
 * Builds a profile and settings tab: init binds the rows of fragment_tab4, shows or hides the VIP
 * views according to AdContants.isCalcVIP, and wires each row to open a screen, show a toast or
 * start an update check. The user stored in UserManager drives two labels: setUpData picks the
 * text for useName and setEndTime the text for txtVip. The update check goes through the HMS
 * AppUpdateClient, and its callback ends in either an UpdateDialog or a toast, each posted through
 * runOnUiThread.
 */
package com.app.electrical.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.electrical.R;
import com.app.electrical.activity.AboutActivity;
import com.app.electrical.activity.UserAgreementActivity;
import com.app.electrical.activity.VipIntroduceActivity;
import com.app.electrical.dialog.UpdateDialog;
import com.app.viplibrary.activity.FanKuiDetailActivity;
import com.app.viplibrary.activity.LoginHWActivity;
import com.app.viplibrary.activity.LoginWXActivity;
import com.app.viplibrary.activity.Vip3Activity;
import com.app.viplibrary.manager.UserManager;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.baseres.base.BaseFragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tab4Fragment extends BaseFragment {
    /**
     * Rows of fragment_tab4, bound in init; a click on each opens a screen or runs an action.
     */
    private LinearLayout ll_zcyx;
    private LinearLayout ll_gywm;
    private LinearLayout ll_jcgx;
    private LinearLayout ll_rjjs;
    private LinearLayout ll_vipjs;
    private LinearLayout ll_payVip;
    private LinearLayout ll_yhxy;

    /**
     * Package name of the Huawei app market, in the form openMarket takes as its
     * marketPackageName.
     */
    public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
    /**
     * Prefix of the market URI; openMarket appends the package name of the app to update.
     */
    private static final String schemaUrl = "market://details?id=";
    private LinearLayout ll_yszc;
    private LinearLayout ll_wtfk;
    private View viewjs;
    private TextView useName;
    private TextView txtVip;
    private ImageView userHead;

    @Override
    public int getContentView() {
        return R.layout.fragment_tab4;
    }

    @Override
    public void init(View view) {
        ll_zcyx = view.findViewById(R.id.ll_zcyx);
        ll_gywm = view.findViewById(R.id.ll_gywm);
        ll_jcgx = view.findViewById(R.id.ll_jcgx);
        ll_rjjs = view.findViewById(R.id.ll_rjjs);
        ll_vipjs = view.findViewById(R.id.ll_vipjs);
        ll_payVip = view.findViewById(R.id.ll_payVip);
        ll_yhxy = view.findViewById(R.id.ll_yhxy);
        ll_yszc = view.findViewById(R.id.ll_yszc);
        ll_wtfk = view.findViewById(R.id.ll_wtfk);
        viewjs = view.findViewById(R.id.viewjs);
        useName = view.findViewById(R.id.useName);
        txtVip = view.findViewById(R.id.txtVip);
        userHead = view.findViewById(R.id.userHead);
        // One flag shows or hides four views together: the buy row, the VIP introduction row,
        // viewjs and the end-time label.
        if (AdContants.isCalcVIP) {
            ll_payVip.setVisibility(View.VISIBLE);
            ll_vipjs.setVisibility(View.VISIBLE);
            viewjs.setVisibility(View.VISIBLE);
            txtVip.setVisibility(View.VISIBLE);
        } else {
            ll_payVip.setVisibility(View.GONE);
            ll_vipjs.setVisibility(View.GONE);
            viewjs.setVisibility(View.GONE);
            txtVip.setVisibility(View.GONE);
        }


        ll_payVip.setOnClickListener(v -> startActivity(new Intent(mContext, Vip3Activity.class)));
        ll_zcyx.setOnClickListener(v -> {
        });
        ll_gywm.setOnClickListener(v -> startActivity(new Intent(mContext, AboutActivity.class)));
        ll_rjjs.setOnClickListener(v -> Toast.makeText(mContext, "软件介绍", Toast.LENGTH_SHORT).show());
        ll_vipjs.setOnClickListener(v -> startActivity(new Intent(mContext, VipIntroduceActivity.class)));
        ll_wtfk.setOnClickListener(v -> startActivity(new Intent(mContext, FanKuiDetailActivity.class)));
        // 用户协议
        ll_yhxy.setOnClickListener(v -> UserAgreementActivity.toActivity(mContext, 0));
        // ll_yszc opens the same UserAgreementActivity as ll_yhxy, passing 1 instead of 0 to
        // choose the document.
        ll_yszc.setOnClickListener(v -> UserAgreementActivity.toActivity(mContext, 1));
        ll_jcgx.setOnClickListener(v -> {
            checkUpdate();
        });

        userHead.setOnClickListener(v -> {
            // The user is read again on each tap, so a login made after init is seen; a tap by a
            // logged-in user does nothing.
            UserBean suerBean = UserManager.getSuerBean(mContext);

            // 没登录 提示登录
            if (suerBean == null) {
                // 登录注册
                if (!AdContants.isWXHW) {
                    // isWXHW false leads to the HW login screen, and true leads to the WX one.
                    startActivity(new Intent(mContext, LoginHWActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginWXActivity.class));
                }
            }
        });

        // Fills txtVip right after binding; onResume runs it again whenever the tab comes back.
        setEndTime();
    }

    /**
     * Starts an HMS update request whose answer arrives only through callBack. onUpdateInfo
     * chooses between the dialog and the up-to-date toast, and the three store callbacks have
     * empty bodies, so a store error shows nothing to the user.
     */
    private void checkUpdate() {
        // 获取JOS保存的AppUpdateClient客户端实例。
        AppUpdateClient client = JosApps.getAppUpdateClient(mActivity);
        // 调用AppUpdateClient类checkAppUpdate()接口发起检查更新请求。
        CheckUpdateCallBack callBack = new CheckUpdateCallBack() {
            @Override
            /** 检查应用版本更新的响应接口。 */
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // 获取升级返回码。
                    int status = intent.getIntExtra("status", 0);
                    // status, failcause and failreason are only logged and never decide the
                    // branch; an absent int extra reads as 0.
                    Log.e("TAG", "status：" + status);

                    // 错误码。
                    int rtnCode = intent.getIntExtra("failcause", 0);
                    Log.e("TAG", "rtnCode：" + rtnCode);

                    // 提示信息。
                    String rtnMessage = intent.getStringExtra("failreason");
                    Log.e("TAG", "rtnMessage：" + rtnMessage);

                    // The branch depends only on whether updatesdk_update_info holds an
                    // ApkUpgradeInfo; a missing extra, another type or a null intent falls through
                    // to the toast.
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        Log.e("TAG", "There is a new update");

                        try {
                            // The dialog is posted through runOnUiThread, which requires mContext
                            // to be an Activity at the time of the cast.
                            final ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) info;
                            ((Activity) mContext).runOnUiThread(() -> {
                                UpdateDialog updateDialog = new UpdateDialog(mContext, apkUpgradeInfo);
                                updateDialog.show();
                            });
                        } catch (Exception e) {

                        }
                        // Returning here keeps the up-to-date toast from also showing after the
                        // dialog has been posted.
                        return;
                    }
                }
                ((Activity) mContext).runOnUiThread(() -> Toast.makeText(mContext, "已是最新版本!", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int responseCode) {
            }

            @Override
            public void onUpdateStoreError(int responseCode) {
            }
        };
        // The result comes back later through callBack, not as a return value.
        client.checkAppUpdate(mActivity, callBack);
    }

    /***
     * 业务描述：跳转指定应用市场app下载更新
     */
    private void openMarket(Context mContext, String packageName, String marketPackageName) {
        try {
            // 跳转至指定应用市场 packageName：需要更新的app包名
            // marketPackage：则跳转至对应应用市场app下载该app更新
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            // NEW_TASK lets the activity start even when the Context passed in is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Log.e("MarketTools", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
    }

    /**
     * Nothing is loaded lazily; the labels are filled in init and onResume instead.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * The end date is shown only when a user is stored and getIsVip() returns 1; no user, or any
     * other value, shows the buy text.
     */
    private void setEndTime() {
        // 显示到期时间
        UserBean suerBean = UserManager.getSuerBean(mContext);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (suerBean == null) {
            txtVip.setText("购买会员");
        } else {
            if (suerBean.getIsVip() == 1) {
                try {
                    // Parsing and then formatting with the same pattern reduces the stored end
                    // time to its yyyy-MM-dd day, since parse ignores any text after the date. If
                    // parsing fails, the label keeps whatever text it had before.
                    Date date = df.parse(suerBean.getEndTime());
                    String format = df.format(date);
                    txtVip.setText(format + " 到期");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                txtVip.setText("购买会员");
            }
        }
    }


    /**
     * useName shows the stored user name, or a prompt to log in, only while isCalcVIP is on;
     * otherwise it always shows the app name.
     */
    private void setUpData() {
        if (AdContants.isCalcVIP) {
            if (UserManager.isLogin(mContext)) {
                String userName = UserManager.getUserName(mActivity);
                useName.setText(userName);
            } else {
                useName.setText("点击头像登录");
            }
        } else {
            useName.setText(getResources().getString(R.string.app_name));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both labels are refreshed on every resume, so a login or purchase made on another screen
        // shows on return.
        setUpData();
        setEndTime();
    }
}

/*
 * Update prompt built from an ApkUpgradeInfo. It shows the text from getReleaseDateDesc_, and when
 * the frame fl_up is tapped it asks PermissionManager for read and write storage permission,
 * calling startDown on success. startDown hands the package name, size and download URL to Down,
 * together with a listener. That listener moves the progress bar, writes a percentage or status
 * onto btn_update, and dismisses the dialog once progress reaches 100 or the download completes.
 */
package com.app.electrical.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Down;
import com.app.electrical.R;
import com.app.electrical.utils.PermissionManager;
import com.app.viplibrary.callback.OnCompleteCallBack;
import com.down.AppManageUtils;
import com.down.DownloadHelper;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

public class UpdateDialog extends Dialog {
    private Context mContext;
    private TextView btn_update;
    private ProgressBar up_pro;
    private FrameLayout fl_up;
    private TextView up_msg;
    private ApkUpgradeInfo updateBean;

    public UpdateDialog(Context context, ApkUpgradeInfo updateBean) {
        super(context, R.style.AlphaDialog);
        mContext = context;
        this.updateBean = updateBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
       /*---------设置窗口中的布局参数------*/
        Window window = getWindow();
        // mContext must be an Activity, both for the WindowManager cast below and for the
        // permission request.
        window.setGravity(Gravity.CENTER);
          /*---------设置窗口的宽度-------*/
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // This uses integer math, so a 1080-pixel display gives 1080 * 9 / 10 = 972.
        p.width = d.getWidth() * 9 / 10;    //宽度为屏幕的0.9
        window.setAttributes(p);
       /*-----不允许点击空白区域退出对话框-----*/
        this.setCanceledOnTouchOutside(false);
        //允许Back键
        this.setCancelable(true);
        initView();

    }

    private void initView() {
        up_msg = findViewById(R.id.up_msg);
        btn_update = findViewById(R.id.btn_update);
        up_pro = findViewById(R.id.up_pro);
        fl_up = findViewById(R.id.fl_up);
        // With a null updateBean neither the message nor the click listener is set, so tapping the
        // frame does nothing.
        if (updateBean != null) {
            // Concatenating with "" turns the returned value into a String for setText.
            up_msg.setText("" + updateBean.getReleaseDateDesc_());
            fl_up.setOnClickListener(v ->
                    PermissionManager.requestPers((Activity) mContext, new OnCompleteCallBack<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    startDown();
                }

                @Override
                public void onFiled(String errorMsg) {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            );
        }
    }

    final void startDown() {
        Down.getDown().startDown(mContext, btn_update,
                updateBean.getPackage_(), updateBean.getLongSize_(), updateBean.getDownurl_(),
                new DownloadHelper.OnDownloadListener() {
                    @Override
                    public void onComplete() {
                        dismiss();
                        btn_update.setText("安装");
                        // After completion a CheckThread is started with the context and the
                        // downloaded package name.
                        new AppManageUtils.CheckThread(mContext, updateBean.getPackage_()).start();
                    }

                    @Override
                    public void onDowning(int pro) {
                        up_pro.setProgress(pro);
                        // Below 100 the button shows the percentage, so 42 becomes "42%". At 100
                        // or more the dialog is dismissed and the button gets the install label,
                        // the same as in onComplete.
                        if (pro < 100) {
                            btn_update.setText(pro + "%");
                        } else {
                            dismiss();
                            btn_update.setText("安装");
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        // A failure only relabels the button: the dialog stays open, and its frame
                        // keeps its click listener.
                        btn_update.setText("下载失败");
                    }
                });

    }


}

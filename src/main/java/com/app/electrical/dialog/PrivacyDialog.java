/*
 * Consent dialog that shows a welcome text naming the app, two links that open
 * UserAgreementActivity with index 0 or 1, and agree and disagree buttons. Because Back and
 * outside touches are disabled, the buttons are the user's way out. Each button dismisses the
 * dialog and then calls onAgree or onUnAgree on the listener given to setListener. The nested
 * UnAgreementDialog is a separate single-button dialog whose button dismisses it and calls its own
 * onAgree.
 */
package com.app.electrical.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.electrical.R;
import com.app.electrical.activity.UserAgreementActivity;

public class PrivacyDialog extends Dialog {
    private Context mContext;
    private TextView text1, agree, un_agree;
    private TextView yhxy, yszc;
    private OnAgreeCallBack callBack;

    public PrivacyDialog(Context context) {
        super(context, R.style.AlphaDialog1);
        mContext = context;
    }

    /**
     * Returns this so the call can be chained with show(). A null callBack is allowed; the buttons
     * then only dismiss the dialog.
     */
    public PrivacyDialog setListener(OnAgreeCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    private String createString() {
        // Reads the app name from resources and inserts it twice into the fixed text.
        String name = mContext.getString(R.string.app_name);
        return "欢迎使用" + name + "，您对我们的信任非常重要。在使用" + name + "前请认真阅读《用户协议》与《隐私政策》,为保证您可以正常使用应用的所有功能,请同意我们的协议";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
       /*---------设置窗口中的布局参数------*/
        Window window = getWindow();
        // mContext must be an Activity, because its WindowManager is reached through a cast below.
        window.setGravity(Gravity.CENTER);
          /*---------设置窗口的宽度-------*/
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() * 8 / 10;    //宽度为屏幕的0.8
        window.setAttributes(p);
       /*-----不允许点击空白区域退出对话框-----*/
        this.setCanceledOnTouchOutside(false);
        //不允许Back键
        this.setCancelable(false);

        // initView must come before initData, which attaches the text and the listeners to the
        // views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        text1.setText(createString());
        yhxy.setOnClickListener(v -> UserAgreementActivity.toActivity(mContext, 0));
        yszc.setOnClickListener(v -> UserAgreementActivity.toActivity(mContext, 1));
        agree.setOnClickListener(v -> {
            // In both button handlers the dialog is dismissed before the callback runs.
            dismiss();
            if (callBack != null) {
                callBack.onAgree();
            }
        });
        un_agree.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onUnAgree();
            }
        });
    }

    private void initView() {
        text1 = findViewById(R.id.text1);
        yhxy = findViewById(R.id.yhxy);
        yszc = findViewById(R.id.yszc);
        un_agree = findViewById(R.id.un_agree);
        agree = findViewById(R.id.agree);
    }

    public interface OnAgreeCallBack {
        void onAgree();

        void onUnAgree();
    }

    /**
     * Uses the same window setup as the outer dialog, but with the AlphaDialog style and a single
     * button.
     */
    public static class UnAgreementDialog extends Dialog {
        private Context mContext;
        private OnAgreeCallBack callBack;

        public UnAgreementDialog(Context context) {
            super(context, R.style.AlphaDialog);
            mContext = context;
        }

        public UnAgreementDialog setListener(OnAgreeCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_unagreement);
       /*---------设置窗口中的布局参数------*/
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
          /*---------设置窗口的宽度-------*/
            WindowManager m = ((Activity) mContext).getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth() * 8 / 10;    //宽度为屏幕的0.8
            window.setAttributes(p);
       /*-----不允许点击空白区域退出对话框-----*/
            this.setCanceledOnTouchOutside(false);
            //不允许Back键
            this.setCancelable(false);
            initView();
        }

        private void initView() {
            TextView btn_qd = findViewById(R.id.btn_qd);
            btn_qd.setOnClickListener(v -> {
                dismiss();
                if (callBack != null) {
                    callBack.onAgree();
                }
            });
        }


        /**
         * Inside UnAgreementDialog this nested interface shadows the outer OnAgreeCallBack, so its
         * setListener takes an object with only onAgree, not the outer two-method type.
         */
        public interface OnAgreeCallBack {
            void onAgree();

        }
    }


}

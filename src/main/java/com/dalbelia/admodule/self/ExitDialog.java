/*
 * Builds a full-screen exit confirmation dialog that can also promote one app that is not yet
 * installed. init picks the first AD from AdContants.getDydAds() whose package AdDownHelp reports
 * as not available, and wires its image to AdDownHelp.openApp. The exit button calls the
 * IExitOnClick set through setExitOnClick, or ends the process when none is set; cancel only
 * dismisses. show() applies the window layout after the dialog is shown and blocks cancelling by
 * back press or outside touch.
 */
package com.dalbelia.admodule.self;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbelia.admodule.R;
import com.dalbelia.admodule.base.AD;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.AdDownHelp;
import com.dalbelia.admodule.base.GlideUtils;

import java.util.ArrayList;

/**
 * 自定义退出Dialog
 */
public class ExitDialog extends Dialog {

    private AD ad = null;
    private IExitOnClick iExitOnClick;
    private Activity activity = null;

    public ExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // init runs here, before the Activity constructor stores activity; the listeners read
        // activity only when clicked.
        init();
    }

    public ExitDialog(@NonNull Activity context) {
        this(context, 0);
        this.activity = context;
    }

    public ExitDialog(@NonNull Context context) {
        this(context, 0);
    }

    private void init() {
        setContentView(R.layout.ad_dialog_exit);
        TextView tvMessage = findViewById(R.id.tvMessage);
        TextView tvBtnExit = findViewById(R.id.tvBtnExit);
        TextView tvBtnCancel = findViewById(R.id.tvBtnCancel);

        ImageView imgAd = findViewById(R.id.imgAd);
        // When the switch is off or there are no ads, both the image and the message are hidden.
        if (!AdContants.exitAdSwitch || AdContants.getDydAds() == null || !(AdContants.getDydAds().size() > 0)) {
            imgAd.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
        } else {
            ArrayList<AD> dydAds = AdContants.getDydAds();
            // The first match wins; e.g. if the first ad's app is installed and the second's is
            // not, the second is shown.
            for (int i = 0; i < dydAds.size(); i++) {
                boolean avilible = AdDownHelp.isAvilible(getContext(), dydAds.get(i).getApkPackageName());
                if (!avilible) {
                    ad = dydAds.get(i);
                    break;
                }
            }
            // When every listed app is installed, only the image is hidden and the message stays
            // visible.
            if (ad == null) {
                imgAd.setVisibility(View.GONE);
            } else {
                imgAd.setVisibility(View.VISIBLE);
                GlideUtils.load(getContext(), ad.getImgSmall(), imgAd);
                imgAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Falls back to the dialog's context when no activity was given or it is
                        // finishing.
                        if (activity != null && !activity.isFinishing()) {
                            AdDownHelp.openApp(activity, ad.getApkPackageName(), ad.getApkDownloadUrl());
                        } else {
                            AdDownHelp.openApp(getContext(), ad.getApkPackageName(), ad.getApkDownloadUrl());
                        }
                    }
                });
            }
        }
        tvBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, the exit button ends the process with status 0.
                if (iExitOnClick == null) {
                    System.exit(0);
                } else {
                    iExitOnClick.exit();
                }
            }
        });
        tvBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface IExitOnClick {
        void exit();
    }

    /**
     * Returns this so it can be chained, e.g. new ExitDialog(a).setExitOnClick(cb).show().
     */
    public ExitDialog setExitOnClick(IExitOnClick iExitOnClick) {
        this.iExitOnClick = iExitOnClick;
        return this;
    }

    @Override
    public void show() {
        // The window settings are applied after super.show(), once the dialog window is set up.
        super.show();
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);//在dialog 之外的区域是否可以触摸
        setCancelable(false);//不可通过返回键取消dialog
    }
}

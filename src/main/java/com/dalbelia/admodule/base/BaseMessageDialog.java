/*
 * Shows a modal message dialog built from the ad_message_dialog layout, with a title, a message
 * and up to two text buttons. The views are looked up once in the constructor. Each setter returns
 * the dialog, so calls can be chained before show. Back presses and outside touches do nothing, so
 * the dialog closes only through the caller's button listeners or an explicit dismiss.
 */
package com.dalbelia.admodule.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbelia.admodule.R;

public class BaseMessageDialog extends Dialog {

    private final TextView tvBtnRight;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvBtnLeft;

    public BaseMessageDialog(@NonNull Context context) {
        super(context);

        setContentView(R.layout.ad_message_dialog);

        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvBtnLeft = findViewById(R.id.tvBtnLeft);
        tvBtnRight = findViewById(R.id.tvBtnRight);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public BaseMessageDialog setTvTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public BaseMessageDialog setTvMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public BaseMessageDialog setBtnLeft(String name, View.OnClickListener onClickListener) {
        tvBtnLeft.setText(name);
        tvBtnLeft.setOnClickListener(onClickListener);
        return this;
    }

    public BaseMessageDialog setBtnRight(String name, View.OnClickListener onClickListener) {
        tvBtnRight.setText(name);
        tvBtnRight.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden right button also gives up its space in the
     * layout.
     */
    public BaseMessageDialog setBtnRightEnable( boolean enable) {
        tvBtnRight.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void show() {
        // The window settings are applied after super.show. They make the window fill the screen
        // with a transparent background, so the layout alone draws any visible panel.
        super.show();
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

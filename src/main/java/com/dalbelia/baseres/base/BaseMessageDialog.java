/*
 * Message dialog with a title, a message and two text buttons from base_message_dialog; callers
 * chain the setters and then call show. It starts non-cancelable, and the buttons do nothing
 * beyond their listeners, so a listener must call dismiss itself.
 */
package com.dalbelia.baseres.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbelia.baseres.R;

public class BaseMessageDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvBtnLeft;
    private final TextView tvBtnRight;

    public BaseMessageDialog(@NonNull Context context) {
        super(context);
          setContentView(R.layout.base_message_dialog);
          tvTitle=findViewById(R.id.tvTitle);
          tvMessage=findViewById(R.id.tvMessage);
          tvBtnLeft=findViewById(R.id.tvBtnLeft);
          tvBtnRight=findViewById(R.id.tvBtnRight);
          // Neither back nor outside touches close it unless a caller enables cancelling
          // afterwards.
          setCanceledOnTouchOutside(false);
          setCancelable(false);

    }

    /**
     * Each setter returns this so calls can be chained before show.
     */
    public BaseMessageDialog setTvTitle(String s) {
        tvTitle.setText(s);
        return this;
    }

    public BaseMessageDialog setTvMessage(String s) {
        tvMessage.setText(s);
        return this;
    }

    public BaseMessageDialog setBtnLeft(String s, View.OnClickListener onClickListener) {
        tvBtnLeft.setText(s);
        tvBtnLeft.setOnClickListener(onClickListener);
        return this;
    }

    public BaseMessageDialog setBtnRight(String s, View.OnClickListener onClickListener) {
        tvBtnRight.setText(s);
        tvBtnRight.setOnClickListener(onClickListener);
        return this;
    }
    public BaseMessageDialog setBtnRightEnable( boolean enable) {
        // GONE removes the right button from the layout instead of leaving an empty gap.
        tvBtnRight.setVisibility(enable?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show; the window fills the screen with a
        // transparent background so only the layout's own drawing shows.
        super.show();
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}

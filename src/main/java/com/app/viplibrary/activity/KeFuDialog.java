/*
 * Shows a full-screen dialog that offers to copy a support id. The exit button puts the id on the
 * clipboard, toasts and dismisses, while the cancel button only dismisses. Unlike ExitDialog, the
 * back key or a touch outside the dialog also closes it.
 */
package com.app.viplibrary.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.viplibrary.R;
import com.dalbelia.baseres.base.ToastUtil;

public class KeFuDialog extends Dialog {
    /**
     * Kept for the clipboard service and the toast in the exit button's listener.
     */
    private Context context;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvBtnCancel;
    private TextView tvBtnExit;

    public KeFuDialog(@NonNull Context context) {
        this(context, 0);
    }

    public KeFuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_kefu);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvBtnExit = findViewById(R.id.tvBtnExit);
        tvBtnCancel = findViewById(R.id.tvBtnCancel);

        tvBtnExit.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // This is the same fixed id that the feedback screen's openWX copies.
            ClipData clipData = ClipData.newPlainText("Label", "support_id_example");
            // Set it as primary clip
            cm.setPrimaryClip(clipData);
            ToastUtil.showToast(context, "复制成功!");
            dismiss();
        });
        tvBtnCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        // The window layout is applied after super.show(), and again on each later show.
        super.show();
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.TopInputTopOutput);
        // The dialog fills the window over a transparent background.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}

/*
 * Shows a full-screen two-button dialog that the back key and outside touches cannot close.
 * Callers restyle its title, message and buttons through the getters before calling show. Both
 * buttons dismiss by default, and callers replace those listeners to add actions, as the feedback
 * screen does for its success and retry prompts.
 */
package com.app.viplibrary.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.viplibrary.R;

public class ExitDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvBtnCancel;
    private TextView tvBtnExit;

    public ExitDialog(@NonNull Context context) {
        // Theme 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public ExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_exit_base);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvBtnExit = findViewById(R.id.tvBtnExit);
        tvBtnCancel = findViewById(R.id.tvBtnCancel);


        // These listeners only dismiss; a later setOnClickListener on the same view replaces them
        // rather than adding to them.
        tvBtnExit.setOnClickListener(v -> dismiss());
        tvBtnCancel.setOnClickListener(v -> dismiss());
    }


    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public TextView getTvBtnCancel() {
        return tvBtnCancel;
    }

    public TextView getTvBtnExit() {
        return tvBtnExit;
    }

    @Override
    public void show() {
        super.show();
        // The window settings follow super.show(), so they are applied again on every show.
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.TopInputTopOutput);
        // It fills the window both ways. The transparent background leaves only the
        // layout's own shape visible.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With cancel and outside-touch dismissal both off, the dialog closes only through
        // dismiss(), which both default button listeners call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}

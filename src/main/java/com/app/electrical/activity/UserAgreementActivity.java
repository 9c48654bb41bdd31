/*
 * Opens one of two bundled HTML pages in a WebView. toActivity puts the page type into an intent
 * extra, and init reads it back to choose both the title and the asset file. Any type other than
 * 1, or a missing extra, falls back to the user agreement.
 */
package com.app.electrical.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.electrical.R;
import com.dalbelia.baseres.base.BaseActivity;

/**
 * Shows the user agreement (type 0) or the privacy policy (type 1), plain local pages among the
 * app's assets.
 */
public class UserAgreementActivity extends BaseActivity {
    /**
     * Extra key shared by toActivity and init, so both must use this same string.
     */
    private static final String TYPE = "agreementType";

    public static void toActivity(Context context, int type) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.activity_user_agreement;
    }

    @Override
    public void init() {
        boolean privacy = getIntent().getIntExtra(TYPE, 0) == 1;
        ((TextView) findViewById(R.id.top_title)).setText(privacy ? "隐私政策" : "用户协议");
        WebView web = findViewById(R.id.agreementWeb);
        web.loadUrl("file:///android_asset/agreement/" + (privacy ? "privacy.html" : "user_agreement.html"));
    }
}

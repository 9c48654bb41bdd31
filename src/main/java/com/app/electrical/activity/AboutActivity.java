/*
 * Shows the About screen: getContentView colours the status bar and names the layout, then init
 * fills the version label from the package manager's record of this installed package.
 */
package com.app.electrical.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.app.electrical.R;
import com.dalbelia.baseres.base.BaseActivity;

/**
 * About screen: the app's name and installed version.
 */
public class AboutActivity extends BaseActivity {
    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.activity_about;
    }

    @Override
    public void init() {
        TextView txtVersion = findViewById(R.id.txtVersion);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            txtVersion.setText("版本 " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception must be caught; the label is then blanked instead of showing
            // the prefix with no version.
            txtVersion.setText("");
        }
    }
}

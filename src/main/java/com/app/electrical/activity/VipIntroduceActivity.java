/*
 * Static VIP introduction screen: sets its title, hides txtGS, and sends a tap on the imgVIP image
 * to Vip3Activity.
 */
package com.app.electrical.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.electrical.R;
import com.app.viplibrary.activity.Vip3Activity;
import com.dalbelia.baseres.base.BaseActivity;

public class VipIntroduceActivity extends BaseActivity {
    @Override
    public int getContentView() {
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.activity_vip_introduce;
    }

    @Override
    public void init() {
        TextView top_title = findViewById(R.id.top_title);
        findViewById(R.id.txtGS).setVisibility(View.GONE);
        top_title.setText("VIP介绍");

        // Finishes after starting Vip3Activity, so leaving that screen does not come back here.
        findViewById(R.id.imgVIP).setOnClickListener(v -> {
            Intent intent = new Intent(this, Vip3Activity.class);
            startActivity(intent);
            finish();
        });
    }
}

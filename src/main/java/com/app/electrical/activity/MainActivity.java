/*
 * Runs the home screen: five tab pages in a pager switched by a bottom radio group, a badge image
 * that opens Vip3Activity, and a banner ad area. init wires the views and starts AdHelp; once its
 * config answers, showVipAndBanner sets the badge and banner, and requestData fetches the
 * calculator list that initData hands to the tab fragments. showVipAndBanner runs again on every
 * resume, so login or VIP changes show up. A first-run privacy dialog stores consent under
 * isAgreement, and Back needs two presses within two seconds to close.
 */
package com.app.electrical.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.electrical.R;
import com.app.electrical.dialog.PrivacyDialog;
import com.app.electrical.fragment.CalculatorFragment;
import com.app.electrical.fragment.Tab1Fragment;
import com.app.electrical.fragment.Tab2Fragment;
import com.app.electrical.fragment.Tab3Fragment;
import com.app.electrical.fragment.Tab4Fragment;
import com.app.electrical.utils.DataUtils;
import com.dalbelia.baseres.SPManager;
import com.app.electrical.widget.NoScrollViewPager;
import com.app.viplibrary.activity.Vip3Activity;
import com.app.viplibrary.callback.OnCompleteCallBack;
import com.app.viplibrary.manager.UserManager;
import com.app.viplibrary.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.AdHelp;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.baseres.base.AutoUpDataUtil;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Tab pages in pager order; replaced wholesale by each initData call and read by the adapter's
     * getItem and getCount.
     */
    private List<Fragment> mFragmentList;
    private NoScrollViewPager main_page;
    private RadioGroup main_rg;
    private RadioButton rbt1,rbt2,rbt3,rbt4,rbt5;
    /**
     * Time in ms of the Back press that last showed the exit hint; it is 0 until then, so the
     * first press always takes the hint branch.
     */
    private long mkeyTime;

    private LinearLayout frameLayout;

    /**
     * Home badge; its visibility and GIF are set only in showVipAndBanner.
     */
    private ImageView img_home_gif;


    @Override
    public int getContentView() {
        setStatusBarTextColor(false);
        setStatusBarColor(R.color.c_main);
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        main_page = findViewById(R.id.main_page);
        main_rg = findViewById(R.id.main_rg);

        rbt1 = findViewById(R.id.rbt1);
        rbt2 = findViewById(R.id.rbt2);
        rbt3 = findViewById(R.id.rbt3);
        rbt4 = findViewById(R.id.rbt4);
        rbt5 = findViewById(R.id.rbt5);

        frameLayout = findViewById(R.id.frameLayout);
        img_home_gif = findViewById(R.id.img_home_gif);
        img_home_gif.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, Vip3Activity.class);
            startActivity(intent);
        });


        // The catalogue loads once the ad config has answered, either way; a failed answer comes on
        // the download thread.
        // The home badge and banner follow the config too, without waiting for the next resume.
        AdHelp.init(getApplication(), this, ok -> runOnUiThread(() -> {
            showVipAndBanner();
            requestData();
        }));
        // The consent dialog opens at once, without waiting for the ad config or the data.
        showAgreement();

        // Update check whose callback ignores both the new-version flag and the content.
        AutoUpDataUtil.checkUpData(this, "https://files.example/ConfigData/Electrical2/check_updata_6.json", true, new AutoUpDataUtil.ICallback() {
            @Override
            public void complete(boolean isHaveNewVision, String newContent) {

            }
        });
    }



    /**
     * On success the list builds the tabs and the loading view is hidden; a null list returns
     * early, leaving the loading view up and no tabs built. On failure the loading view is hidden
     * and the message is toasted.
     */
    private void requestData(){
        showLoadView();
        DataUtils.getCalcData(mContext, new OnCompleteCallBack<List<CalculatorBean>>() {
            @Override
            public void onComplete(List<CalculatorBean> calculatorBeanList) {
                if(calculatorBeanList == null) return;
                initData(calculatorBeanList);
                hideLoadView();
            }

            @Override
            public void onFiled(String t) {
                hideLoadView();
                ToastUtil.showToast(mContext,t);
            }
        });
    }

    /**
     * Runs on each resume, e.g. after returning from Vip3Activity, so the badge and banner match
     * the current user.
     */
    @Override
    public void onResume() {
        super.onResume();
        showVipAndBanner();
    }

    /**
     * Badge: hidden when isCalcVIP is false, when a logged-in user has getIsNeverVip() == 1, or
     * when the stored yhMoney is 10; otherwise shown with the GIF. Banner: a logged-in user whose
     * getIsVip() is not 0 gets the container hidden and returns before showBanner; anyone else,
     * including no user, gets AdHelp.showBanner. Example: isCalcVIP true and a user with
     * isNeverVip 0, isVip 1 and yhMoney 0 shows the badge and hides the banner.
     */
    private void showVipAndBanner() {
        UserBean suerBean = UserManager.getSuerBean(this);
        if( suerBean!= null){
            if (!AdContants.isCalcVIP){
                img_home_gif.setVisibility(View.GONE);
            }else {
                if (suerBean.getIsNeverVip() == 1){
                    img_home_gif.setVisibility(View.GONE);
                }else {
                    // Read with default 0, so a value never stored is not 10 and keeps the badge
                    // visible.
                    int yhMoney = (int)SPManager.getInstance(mContext).getValue("yhMoney",0);
                    if (yhMoney == 10){
                        img_home_gif.setVisibility(View.GONE);
                    }else {
                        img_home_gif.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load("https://files.example/ConfigData/Electrical2/home_gif.gif").into(img_home_gif);
                    }
                }
            }

            // VIP users get no banner
            if(suerBean.getIsVip() != 0 ){
                frameLayout.setVisibility(View.GONE);
                return;
            }
        }else {
            // No user: same badge rule without the getIsNeverVip check, and the banner is then
            // always requested.
            if (!AdContants.isCalcVIP){
                img_home_gif.setVisibility(View.GONE);
            }else {
                int yhMoney = (int)SPManager.getInstance(mContext).getValue("yhMoney",0);
                if (yhMoney == 10){
                    img_home_gif.setVisibility(View.GONE);
                }else {
                    img_home_gif.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("https://files.example/ConfigData/Electrical2/home_gif.gif").into(img_home_gif);
                }
            }
        }
        AdHelp.showBanner(this,frameLayout);
    }

    /**
     * Builds the five fragments from calcData, sets a new adapter and wires the radio group to the
     * pages. The offscreen limit equals the list size, 5, which covers every other page, so no
     * fragment is dropped while switching tabs.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initData(List<CalculatorBean> calcData) {
        mFragmentList = new ArrayList<>();

        // Order fixes the tab mapping: rbt1 opens page 0 CalculatorFragment, rbt2 page 1
        // Tab1Fragment, rbt3 page 2 Tab2Fragment, rbt4 page 3 Tab3Fragment, rbt5 page 4
        // Tab4Fragment.
        mFragmentList.add(new CalculatorFragment(calcData));
        mFragmentList.add(new Tab1Fragment(calcData));
        mFragmentList.add(new Tab2Fragment());
        mFragmentList.add(new Tab3Fragment(calcData));
        mFragmentList.add(new Tab4Fragment());

        main_page.setOffscreenPageLimit(mFragmentList.size());
        main_page.setNoScroll(true);

        main_page.setCurrentItem(0,false);
        main_page.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        // Resets all five buttons to the unselected color and icon, then highlights the checked
        // one and jumps to its page without animation; an id matching no case leaves every button
        // unselected and the page unchanged.
        main_rg.setOnCheckedChangeListener((group, checkedId) -> {
            rbt1.setTextColor(getResources().getColor(R.color.c_7f));
            rbt2.setTextColor(getResources().getColor(R.color.c_7f));
            rbt3.setTextColor(getResources().getColor(R.color.c_7f));
            rbt4.setTextColor(getResources().getColor(R.color.c_7f));
            rbt5.setTextColor(getResources().getColor(R.color.c_7f));

            rbt1.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.untab1),null,null);
            rbt2.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.untab2),null,null);
            rbt3.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.untab3),null,null);
            rbt4.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.untab4),null,null);
            rbt5.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.untab5),null,null);

            switch (checkedId){
                case R.id.rbt1:
                    rbt1.setTextColor(getResources().getColor(R.color.c_main));
                    rbt1.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.tab1),null,null);
                    main_page.setCurrentItem(0,false);
                    break;
                case R.id.rbt2:
                    rbt2.setTextColor(getResources().getColor(R.color.c_main));
                    rbt2.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.tab2),null,null);
                    main_page.setCurrentItem(1,false);
                    break;
                case R.id.rbt3:
                    rbt3.setTextColor(getResources().getColor(R.color.c_main));
                    rbt3.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.tab3),null,null);
                    main_page.setCurrentItem(2,false);
                    break;
                case R.id.rbt4:
                    rbt4.setTextColor(getResources().getColor(R.color.c_main));
                    rbt4.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.tab4),null,null);
                    main_page.setCurrentItem(3,false);
                    break;
                case R.id.rbt5:
                    rbt5.setTextColor(getResources().getColor(R.color.c_main));
                    rbt5.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.tab5),null,null);
                    main_page.setCurrentItem(4,false);
                    break;
            }
        });
    }

    /**
     * Shows the dialog only while isAgreement is unset or false; agreeing stores true so later
     * launches skip it, and refusing opens a second dialog.
     */
    private void showAgreement(){
        boolean isAgreement = (boolean) SPManager.getInstance(this).getValue("isAgreement",false);
        if(!isAgreement){
            PrivacyDialog privacyDialog = new PrivacyDialog(this).setListener(new PrivacyDialog.OnAgreeCallBack() {
                @Override
                public void onAgree() {
                    SPManager.getInstance(MainActivity.this).setValue("isAgreement",true);
                }

                @Override
                public void onUnAgree() {
                    showUnAgreement();
                }
            });
            privacyDialog.show();
        }
    }
    /**
     * Only agreeing stores anything here, so a second refusal leaves isAgreement false and the
     * first dialog opens again the next time init runs.
     */
    private void showUnAgreement(){
        new PrivacyDialog.UnAgreementDialog(MainActivity.this)
                .setListener(new PrivacyDialog.UnAgreementDialog.OnAgreeCallBack() {
                    @Override
                    public void onAgree() {
                        SPManager.getInstance(MainActivity.this).setValue("isAgreement",true);
                    }
                })
                .show();
    }

    /**
     * A press more than 2000 ms after the recorded one stores its time and shows a press-again
     * hint; a closer press finishes. E.g. presses at 0 and 1500 ms close the activity, while at 0
     * and 2500 ms the second only shows the hint again. Back is consumed either way; other keys go
     * to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if ((System.currentTimeMillis()-mkeyTime)>2000){
                mkeyTime = System.currentTimeMillis();
                ToastUtil.showToast(this, "再按一次退出程序");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

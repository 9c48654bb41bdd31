/*
 * Base fragment that inflates the subclass layout, passes the root view to init, and defers data
 * loading to lazyLoad until the view exists and the fragment is visible. The flags isVisible and
 * initComplete are shared between onCreateView and setUserVisibleHint to decide which call
 * triggers it. Loading dialogs are forwarded to the host BaseActivity, and page start and end go
 * to Umeng analytics.
 */
package com.dalbelia.baseres.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    protected  Context mContext;
    protected BaseActivity mActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(getContentView(), container, false);
        // Assumes the host is a BaseActivity; any other host throws ClassCastException here.
        mActivity = ((BaseActivity) getActivity());
        mContext=getContext();
        init(inflate);
        // Set before the visibility check so a hint that arrives later knows the view is ready.
        initComplete = true;
        // lazyLoad runs when both the view is built and the fragment has become visible, triggered
        // by whichever happens second. A fragment never given a hint counts as visible. isVisible
        // is never reset, so a rebuilt view reloads at once.
        isVisible = isVisible || getUserVisibleHint();
        if (isVisible)
            lazyLoad();


        return inflate;
    }


    public abstract int getContentView();

    public abstract void init(View inflate);

    public abstract void lazyLoad();

    private boolean isVisible = false;
    private boolean initComplete = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisible && getUserVisibleHint()) {
            isVisible = true;
            if (initComplete) {
                //一定是要make刷新数据之后才process
                lazyLoad();
            }
        }
    }

    /**
     * Uses mActivity, so call only after onCreateView; a null currentFragment does nothing.
     */
    public void showThis(BaseFragment currentFragment) {
        if(currentFragment!=null)
        mActivity.getSupportFragmentManager().beginTransaction().hide(currentFragment).show(this).commit();
    }




    public   void showLoadView( ) {
        // False while mActivity is still null, before onCreateView, so the call is ignored.
        if (mActivity instanceof BaseActivity) {
            mActivity.showLoadView();
        }
    } public   void showLoadView(String  msg) {
            if (mActivity instanceof BaseActivity) {
                mActivity.showLoadView(msg);
            }
        }
    public   void hideLoadView( ) {
        if (mActivity instanceof BaseActivity) {
            mActivity.hideLoadView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports under this same page name.
        MobclickAgent.onPageStart("BaseFragment"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseFragment"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
    }
}

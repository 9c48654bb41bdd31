/*
 * Displays a web page in a CustomWebView, taking the address and header title from the launching
 * intent, and may cover the page with a paid-content overlay. init wires the views and configures
 * WebSettings. It then decides the overlay's visibility from AdContants.isCalcVIP, the passed
 * CalculatorBean and the stored user. Last, it installs clients that keep http(s) navigation
 * inside the view and drive the progress bar, and loads the page. Lifecycle callbacks switch
 * JavaScript off while stopped and back on when resumed, and the back key walks the page history
 * first.
 */
package com.melbetec.caclulator.activity;

import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.app.viplibrary.manager.UserManager;
import com.melbetec.caclulator.IntentHelp;
import com.melbetec.caclulator.R;
import com.melbetec.caclulator.widget.CustomWebView;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.baseres.base.BaseActivity;
import com.dalbelia.baseres.bean.CalculatorBean;

public class WebActivity extends BaseActivity {
    private CustomWebView webView;
    private WebSettings webSettings;
    private ProgressBar progressBar;
    private String webUrl;
    private RelativeLayout ll_zz;
    private TextView txtMore;

    @Override
    public void toBack(View view) {
        finish();
    }

    @Override
    public int getContentView() {
        // Status bar styling is applied here, before the layout id is handed to the base class.
        setStatusBarColor(R.color.c_main);
        setStatusBarTextColor(false);
        return R.layout.activity_web;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init() {
        webView = findViewById(R.id.mWeb);
        progressBar = findViewById(R.id.proBar);
        ll_zz = findViewById(R.id.ll_zz);
        txtMore = findViewById(R.id.txtMore);
        TextView topTitle = findViewById(R.id.topTitle);
        webUrl = getIntent().getStringExtra("webUrl");
        String webTitle = getIntent().getStringExtra("webTitle");
        topTitle.setText(webTitle);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 200 sets the initial zoom to 200 percent.
        webView.setInitialScale(200);
        // A cached copy is used whenever one exists, even if stale; the network is used only
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The overlay stays hidden when the VIP flag is off, when no CalculatorBean was passed, or
        // when its vipType is 0. Otherwise it is hidden only for a stored user whose isVip is 1,
        // and shown for a non-VIP or absent user.
        if (AdContants.isCalcVIP) {
            CalculatorBean mCalculatorBean = (CalculatorBean) getIntent().getSerializableExtra("calcData");
            if (mCalculatorBean != null) {
                if (mCalculatorBean.getVipType() == 0) {
                    ll_zz.setVisibility(View.GONE);
                } else {
                    UserBean suerBean = UserManager.getSuerBean(mContext);
                    if (suerBean != null) {
                        if (suerBean.getIsVip() == 1) {
                            ll_zz.setVisibility(View.GONE);
                        } else {
                            ll_zz.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_zz.setVisibility(View.VISIBLE);
                    }
                    // Tapping the prompt lets IntentHelp.checkVip decide; the overlay is removed
                    // only when it returns true and is otherwise left as it is.
                    txtMore.setOnClickListener(v -> {
                        boolean isVip = IntentHelp.checkVip(mContext, mCalculatorBean);
                        if (isVip) {
                            ll_zz.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                ll_zz.setVisibility(View.GONE);
            }
        } else {
            ll_zz.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same WebView; any other scheme is swallowed,
                // since returning true stops the WebView from handling it and nothing else opens
                // it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load of any page whose certificate fails, so that page is
                // not shown.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading reaches 100 and is shown with the current
                // percentage at any lower value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        if (webUrl.toLowerCase().startsWith("http") || webUrl.toLowerCase().startsWith("file")) {
            webView.loadUrl(webUrl);
        } else {
            webView.loadUrl("http://" + webUrl);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // JavaScript is off while the activity is not visible; onResume turns it back on.
        webSettings.setJavaScriptEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // webSettings is assigned only in init, so this check avoids a null dereference if
        // onResume runs before it.
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and closes the screen only when no history is
        // left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

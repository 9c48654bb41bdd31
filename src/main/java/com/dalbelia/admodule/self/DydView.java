/*
 * Rotates through a list of AD images in one ImageView and opens the current ad's app on tap.
 * setAds picks the list, shows the first image and can start a Timer. Every 5000 ms the Timer
 * posts message 1 to handler, which runs next() on the handler's thread. next() fades the view out
 * and back in and swaps to the following ad at the transparent midpoint. currIndex is shared by
 * the click listener, setAds and the animation. The timer is cancelled on detach, or from the
 * animation when the owning activity is finishing.
 */
package com.dalbelia.admodule.self;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalbelia.admodule.base.AD;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.admodule.base.AdDownHelp;
import com.dalbelia.admodule.base.GlideUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告轮播View
 */
public class DydView extends AppCompatImageView {

    private ArrayList<AD> ads;
    /**
     * Index into ads; it wraps to 0 after the last entry and is reset by setAds.
     */
    private int currIndex = 0;
    private Timer timer;

    private ValueAnimator valueAnimator;
    private boolean swapped; // whether this run of the animation has swapped the image
    /**
     * A no-argument Handler binds to the looper of the thread that creates the view, so next()
     * runs there rather than on the Timer thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //定义要处理的事件
            if (msg.what == 1) {
                //不断执行next方法
                next();
            }
        }
    };

    private Activity activity;

    /**
     * Private and called with null attrs, so instances come only through the Activity constructor
     * below.
     */
    private DydView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards both a click before setAds has run and an index past the end of the list.
                if (ads != null && currIndex < ads.size()) {
                    AD ad = ads.get(currIndex);
                    if (activity != null) {
                        AdDownHelp.openApp(activity, ad.getApkPackageName(), ad.getApkDownloadUrl());
                    } else {
                        AdDownHelp.openApp(getContext(), ad.getApkPackageName(), ad.getApkDownloadUrl());
                    }
                }
            }
        });
    }

    public DydView(Activity activity) {
        this(activity, null);
        // Set after the chained constructor returns; the click listener reads it only at click
        // time, so it is set by then.
        this.activity = activity;
    }

    public void setAds(ArrayList<AD> oldAds, boolean filter, boolean autoCyclic) {

        // With filter on, oldAds is only checked for emptiness. The shown list comes from
        // AdDownHelp.filterNotInstalled over AdContants.getDydAds().
        if (oldAds == null || oldAds.size() == 0) {
            setVisibility(GONE);
            return;
        } else if (filter) {
            this.ads = AdDownHelp.filterNotInstalled(getContext(), AdContants.getDydAds());
            //为空返回
            if (this.ads.size() == 0) {
                setVisibility(GONE);
                return;
            }
        } else {
            this.ads = oldAds;
        }

        // Every call restarts at the first ad, whichever list was chosen.
        currIndex = 0;
        GlideUtils.load(getContext(), this.ads.get(currIndex).getImgSmall(), this);

        if (autoCyclic) {
            // An earlier timer is cancelled first so repeated setAds calls do not stack rotations.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // 设置定时器
            timer = new Timer();
            // The first tick comes after 5000 ms, then one every 5000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }, 5000, 5000);
        }
    }

    /**
     * 执行动画
     */
    private void next() {
        // Built once and reused; later calls only restart it.
        if (valueAnimator == null) {
            // Alpha goes 1 to 0 to 1 over 500 ms. The image is swapped once, on the first frame at
            // or past the fully transparent midpoint, so the change is hidden.
            valueAnimator = ValueAnimator.ofFloat(1f, 0f, 1f);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    setAlpha(alpha);
                    if (!swapped && animation.getAnimatedFraction() >= 0.5f) {
                        swapped = true;
                        currIndex++;
                        // e.g. with 3 ads, index 2 becomes 3 and is reset to 0.
                        if (currIndex == ads.size()) {
                            currIndex = 0;
                        }
                        // When the activity is missing or finishing, no image is loaded and the
                        // rotation is stopped instead.
                        if (activity != null && !activity.isFinishing()) {
                            GlideUtils.load(activity, ads.get(currIndex).getImgSmall(), DydView.this);
                        } else if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            });
        }
        // Cleared before each start so every run swaps exactly once.
        swapped = false;
        valueAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation so the timer no longer holds this view and its activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

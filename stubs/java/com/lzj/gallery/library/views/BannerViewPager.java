// Stand-in for the lzj gallery library's BannerViewPager (not served by Maven Central): a
// ViewPager of images loaded by Glide, with a page gap (and the neighbours showing at the sides
// in gallery mode), rounded corners, indicator points drawn over the pages, a timer that turns
// the pages, and a click listener.
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private final List<String> urls = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean gallery;
    private int pointMargin;
    private int pointBottom;
    private int corners;
    private int seconds;
    private OnClickBannerListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) setCurrentItem((getCurrentItem() + 1) % urls.size());
            postDelayed(this, seconds * 1000L);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The image addresses; in gallery mode the side margin shows a part of the neighbours. */
    public BannerViewPager initBanner(List<String> urls, boolean gallery) {
        this.urls.clear();
        this.urls.addAll(urls);
        this.gallery = gallery;
        return this;
    }

    /** The gap between pages and the side margin of gallery mode, in dp. */
    public BannerViewPager addPageMargin(int pageMargin, int sideMargin) {
        setPageMargin(dp(pageMargin));
        if (gallery) {
            setPadding(dp(sideMargin), 0, dp(sideMargin), 0);
            setClipToPadding(false);
        }
        return this;
    }

    /** Extra space between the indicator points, in dp. */
    public BannerViewPager addPointMargin(int margin) {
        pointMargin = dp(margin);
        return this;
    }

    /** Turns to the next page every so many seconds (0: never). */
    public BannerViewPager addStartTimer(int seconds) {
        this.seconds = seconds;
        return this;
    }

    /** The indicator points' distance from the bottom, in dp. */
    public BannerViewPager addPointBottom(int bottom) {
        pointBottom = dp(bottom);
        return this;
    }

    public BannerViewPager addRoundCorners(int radius) {
        corners = dp(radius);
        return this;
    }

    /** Shows the pages and starts the timer. */
    public BannerViewPager finishConfig() {
        setAdapter(new ImageAdapter());
        removeCallbacks(turn);
        if (seconds > 0) postDelayed(turn, seconds * 1000L);
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int r = dp(3);
        int step = 2 * r + dp(4) + pointMargin;
        float x = getScrollX() + (getWidth() - step * (urls.size() - 1)) / 2f;
        float y = getHeight() - pointBottom - 2 * r;
        for (int i = 0; i < urls.size(); i++) {
            paint.setColor(i == getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, y, r, paint);
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corners);
                }
            });
            image.setClipToOutline(true);
            image.setOnClickListener(v -> {
                if (listener != null) listener.onBannerClick(position);
            });
            Glide.with(container.getContext()).load(urls.get(position)).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

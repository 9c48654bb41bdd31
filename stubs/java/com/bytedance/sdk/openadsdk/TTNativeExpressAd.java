/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), which Maven Central does not
 * serve: plain ads that let the app's ad code run. Only the members the app calls.
 * TTNativeExpressAd: one plain ad; rendering gives a view that says "AD". Its listener hears of the
 * render, of the view being shown (attached to a window) and taken away, and of taps; a long press
 * tells the dislike callback the user is not interested.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    /** A plain view that says "AD", for every kind of plain ad. */
    static TextView plainView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(96, 96, 96));
        return view;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** Plain ads open a page when tapped; they never download an app, so this is not called back. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    /** One plain ad: nothing to rotate. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        PlainAdNative.MAIN.post(() -> {
            if (listener == null) return;
            TextView view = plainView(context);
            if (destroyed) {
                listener.onRenderFail(view, "ad destroyed", 1);
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            int width = adSlot.expressWidthDp > 0 ? (int) (adSlot.expressWidthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = adSlot.expressHeightDp > 0 ? (int) (adSlot.expressHeightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            int type = getInteractionType();
            view.setOnClickListener(v -> listener.onAdClicked(v, type));
            view.setOnLongClickListener(v -> {
                if (dislikeCallback != null) dislikeCallback.onSelected(0, "不感兴趣");
                return dislikeCallback != null;
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow(v, type);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
                }
            });
            listener.onRenderSuccess(view, adSlot.expressWidthDp, adSlot.expressHeightDp);
        });
    }

    /** The rendered view is already on screen inside the caller's window; nothing more to do. */
    public void showInteractionExpressAd(Activity activity) {
    }

    public void destroy() {
        destroyed = true;
    }
}

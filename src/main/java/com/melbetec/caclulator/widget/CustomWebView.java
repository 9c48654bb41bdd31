/*
 * A WebView with only the two-argument constructor, which is the one the layout inflater calls
 * when building views from XML.
 */
package com.melbetec.caclulator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of WebActivity's layout.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

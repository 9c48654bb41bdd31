/*
 * Thin wrappers that load an image into an ImageView with Glide, from either a URL string or a
 * resource id, tied to the given context.
 */
package com.dalbelia.admodule.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * @Description: Glide加载封装
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView icon) {
        Glide.with(context).load(url).into(icon);
    }

    public static void load(Context context, int id, ImageView icon) {
        Glide.with(context).load(id).into(icon);
    }
}

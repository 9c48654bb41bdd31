/*
 * Builds preconfigured RecyclerView layout managers: a vertical list manager with smooth
 * scrollbars, and a grid manager whose orientation follows a flag.
 */
package com.dalbelia.baseres.base;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

public class RecyclerUtils {


    /**
     * Recycler垂直getLayoutManagerView
     * @param mContext
     * @return
     */
    public static LinearLayoutManager getLayoutManager(Context mContext){
        // A new manager on each call, because one layout manager cannot serve two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        return layoutManager;
    }

    /**
     * Recycler网格getLayoutManagerView
     * @param mContext
     * @return
     */
    public static GridLayoutManager getGridLayoutManager(Context mContext, int spanCount, boolean isVertical){

        // spanCount must be at least 1, or GridLayoutManager throws
        // IllegalArgumentException.
        return new GridLayoutManager(mContext, spanCount, isVertical ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL, false);
    }
}

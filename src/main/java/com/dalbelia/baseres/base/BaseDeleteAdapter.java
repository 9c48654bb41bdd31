/*
 * Same pattern as BaseAdapter, over the draggable adapter base: the two-argument convert passes
 * the holder's layout position on to the abstract three-argument convert that subclasses
 * implement.
 */
package com.dalbelia.baseres.base;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 可侧滑删除的列表适配器：一个条目布局，convert 多带条目位置
 */
public abstract class BaseDeleteAdapter<T> extends BaseItemDraggableAdapter<T, BaseViewHolder> {

    public BaseDeleteAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        convert(helper, item, helper.getLayoutPosition());
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);
}

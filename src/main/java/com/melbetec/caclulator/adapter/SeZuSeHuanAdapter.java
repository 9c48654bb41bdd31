/*
 * Binds a list of drawable resource IDs to image rows and reports the tapped row's position to the
 * listener passed in. Each item is cast to Integer, so T must hold Integer resource IDs or binding
 * throws ClassCastException.
 */
package com.melbetec.caclulator.adapter;

import android.widget.ImageView;

import com.app.viplibrary.callback.OnReyclerItemClick;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbetec.caclulator.R;
import com.dalbelia.baseres.base.BaseAdapter;

import java.util.List;

public class SeZuSeHuanAdapter<T> extends BaseAdapter<T> {
    private List<T> data;
    private OnReyclerItemClick click;

    public SeZuSeHuanAdapter(List<T> data, OnReyclerItemClick clickListener) {
        super(R.layout.item_sezusehuan_layout, data);
        this.data = data;
        this.click = clickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, T t, int position) {
        ImageView itemImag = holder.getView(R.id.itemImag);
        itemImag.setImageResource((Integer) t);
        // The listener receives the position captured when this row was bound.
        holder.itemView.setOnClickListener(v -> {
            click.onItemClick(position);
        });
    }
}

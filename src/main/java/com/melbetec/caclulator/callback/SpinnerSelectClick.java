package com.melbetec.caclulator.callback;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the selected position to the listener. A null listener is ignored.
 */
public class SpinnerSelectClick implements AdapterView.OnItemSelectedListener {

    private SpinnerSelectedListener listener;
    private Context mContext;
    public SpinnerSelectClick(Context context, SpinnerSelectedListener selectedListener) {
        this.listener = selectedListener;
        this.mContext = context;

    }


    /**
     * Only the position is forwarded; the view and row id are dropped.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.listener != null) {
            this.listener.itemSelected(position);
        }
    }

    /**
     * Callback method to be invoked when the selection disappears from this
     * view. The selection can disappear for instance when touch is activated
     * or when the adapter becomes empty.
     *
     * @param adapterView The AdapterView that now contains no selected item.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

/*
 * Forwards each CompoundButton check change to the supplied OnMyCheckCheckedListener, passing only
 * the new checked state and not which button changed.
 */
package com.melbetec.caclulator.callback;

import android.content.Context;
import android.widget.CompoundButton;

public class MyCheckListener implements CompoundButton.OnCheckedChangeListener {

    private OnMyCheckCheckedListener listener;
    private Context mContext;
    public MyCheckListener(Context context,OnMyCheckCheckedListener listener){
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onChecked(isChecked);
    }
}

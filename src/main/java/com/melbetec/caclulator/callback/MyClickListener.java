/*
 * Runs OnMyClickListener.onMyClick for a click only after IntentHelp.checkVip returns true, given
 * the Context and CalculatorBean stored at construction. The clicked View is not passed on.
 */
package com.melbetec.caclulator.callback;

import android.content.Context;
import android.view.View;

import com.melbetec.caclulator.IntentHelp;
import com.dalbelia.baseres.bean.CalculatorBean;

public class MyClickListener implements View.OnClickListener {

    private Context mContext;
    private CalculatorBean calcData;
    private OnMyClickListener listener ;

    /**
     * The bean is kept by reference, so checkVip sees its state at click time, not at
     * construction.
     */
    public MyClickListener(Context context, CalculatorBean mCalcData, OnMyClickListener listener){
        this.mContext = context;
        this.calcData = mCalcData;
        this.listener = listener;
    }
    @Override
    public void onClick(View view) {

        // 判断点击按钮vip
        // When checkVip returns false the click is dropped and the listener is not called.
        if (!IntentHelp.checkVip(mContext,calcData)){
            return;
        }

        listener.onMyClick();
    }
}

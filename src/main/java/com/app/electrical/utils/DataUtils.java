package com.app.electrical.utils;

import android.content.Context;

import com.app.viplibrary.callback.OnCompleteCallBack;
import com.app.viplibrary.utils.NetManager;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.List;

/**
 * The catalogue of calculators, pin-out and reference pages, from the same file the search loads.
 */
public class DataUtils {
    public static final String CALC_DATA_URL = "https://files.example/ConfigData/Electrical2/electrical_data2_1.json";

    public static void getCalcData(Context context, OnCompleteCallBack<List<CalculatorBean>> callBack) {
        NetManager.getManager().getData(context, CALC_DATA_URL, callBack);
    }
}

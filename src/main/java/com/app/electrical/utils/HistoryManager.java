/*
 * Keeps a list of CalculatorBean entries in SPManager under the key historyCalc. Each public call
 * reads the whole list, changes it in memory and writes the whole list back through the private
 * addHistory overload.
 */
package com.app.electrical.utils;

import android.content.Context;

import com.dalbelia.baseres.SPManager;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager {


    /*添加一条记录 已存在的记录不重复添加*/
    public static void addHistory(Context mContext, CalculatorBean calculatorBean) {
        List<CalculatorBean> history = getHistory(mContext);
        // A null list means nothing is stored yet, so the entry becomes the first item of a new
        // list.
        if (history == null) {
            history = new ArrayList<>();
            history.add(calculatorBean);
            addHistory(mContext, history);
            return;
        }
        boolean exists = false;

        for (CalculatorBean cb : history) {
            // Entries match by get_id alone, so a bean with an id already present is not added,
            // even if its other contents differ.
            if (cb.get_id() == calculatorBean.get_id()) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            // New entries go to the end, so the stored list keeps the order in which entries were
            // added.
            history.add(calculatorBean);
            addHistory(mContext, history);
        }

    }

    public static void deleteHistory(Context mContext, CalculatorBean calculatorBean) {
        List<CalculatorBean> history = getHistory(mContext);
        if (history == null)
            return;

        List<CalculatorBean> tmpHistory = new ArrayList<>();
        for (CalculatorBean cb : history) {
            if (cb.get_id() != calculatorBean.get_id())
                tmpHistory.add(cb);
        }

        // When the last entry goes, the key is removed instead of an empty list being stored.
        if (tmpHistory.size() <= 0) {
            SPManager.getInstance(mContext).remove("historyCalc");
        } else {
            addHistory(mContext, tmpHistory);
        }

    }

    private static void addHistory(Context mContext, List<CalculatorBean> calculatorBeans) {
        SPManager.getInstance(mContext).setList("historyCalc", calculatorBeans);
    }

    public static List<CalculatorBean> getHistory(Context mContext) {
        return SPManager.getInstance(mContext).getList("historyCalc", CalculatorBean.class);
    }

}

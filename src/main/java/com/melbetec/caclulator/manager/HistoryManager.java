/*
 * Persists calculator history as one list of CalculatorBean under the key "historyCalc" through
 * SPManager, using get_id to tell entries apart. Each add or delete reads the whole list with
 * getHistory, changes it in memory and writes the whole list back, so a bean counts as present or
 * absent only by its id.
 */
package com.melbetec.caclulator.manager;

import android.content.Context;

import com.dalbelia.baseres.SPManager;
import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager {
    public static void addHistory(Context context , CalculatorBean bean){
        List<CalculatorBean> history = getHistory(context);
        // A null list means nothing is stored yet, so a new one-element list is saved.
        if(history == null){
            history = new ArrayList<>();
            history.add(bean);
            saveHistory(context,history);
            return;
        }
        boolean exists = false;
        for(CalculatorBean cb : history){
            if(cb.get_id() == bean.get_id()){
                exists = true;
                break;
            }
        }
        // If the id is already present, nothing is written, so the first bean stored with that id
        // stays and is not replaced.
        if(!exists){
            history.add(bean);
            saveHistory(context,history);
        }
    }
    public static void deleteHistory(Context context , CalculatorBean bean){
        List<CalculatorBean> history = getHistory(context);
        if(history == null){

            return;
        }
        // Every entry with a different id is copied in its original order, so all entries that
        // share the id are dropped together.
        List<CalculatorBean> tmpHistory = new ArrayList<>();
        for(CalculatorBean cb : history){
            if(cb.get_id() != bean.get_id()){
                tmpHistory.add(cb);
            }
        }
        // When no entry remains, the key is removed instead of an empty list being saved.
        if(tmpHistory.size()<=0){
            SPManager.getInstance(context).remove("historyCalc");
        }else{
            saveHistory(context,tmpHistory);
        }
    }
    private static void saveHistory(Context context , List<CalculatorBean>  beans){
        SPManager.getInstance(context).setList("historyCalc", beans);
    }

    /**
     * 得到所有历史记录
     * @return
     */
    public static List<CalculatorBean> getHistory(Context context){
        // May be null when nothing is stored; both addHistory and deleteHistory check for that.
        return SPManager.getInstance(context).getList("historyCalc", CalculatorBean.class);
    }

}

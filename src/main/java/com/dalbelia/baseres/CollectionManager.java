/*
 * Maintains a stored favourites list of CalculatorBean items under the "collection" key through
 * SPManager, and treats two beans as the same item when their get_id() values match. Each add,
 * delete or check first reads the whole list through getCollection. Add and delete change that
 * list in memory and then write the whole list back, so the stored list is the only shared state
 * and no single item is updated in place.
 */
package com.dalbelia.baseres;

import android.content.Context;

import com.dalbelia.baseres.bean.CalculatorBean;

import java.util.ArrayList;
import java.util.List;

public class CollectionManager {

    /**
     * Appends the bean only if no stored item has the same id, so calling it twice still leaves
     * one entry. When getCollection returns null, a new one-element list is saved instead.
     */
    public static void addCollection(Context mContext, CalculatorBean calculatorBean){
        List<CalculatorBean> collectionList = getCollection(mContext);
        if(collectionList != null){
            boolean exists = false;
            for (CalculatorBean cb : collectionList) {
                if(cb.get_id() == calculatorBean.get_id()){
                    exists = true;
                    break;
                }
            }
            // When the id is already present nothing is written, so storage stays as it was.
            if(!exists){
                collectionList.add(calculatorBean);
                SPManager.getInstance(mContext).setList("collection", collectionList);
            }
        }else{
            collectionList = new ArrayList<>();
            collectionList.add(calculatorBean);
            SPManager.getInstance(mContext).setList("collection", collectionList);
        }
    }

    /**
     * Copies every item whose id differs into a new list, saves that list, and then returns a
     * fresh read so the caller sees what was actually stored.
     */
    public static List<CalculatorBean> deleteCollection(Context mContext,CalculatorBean calculatorBean){
        List<CalculatorBean> collectionList = getCollection(mContext);
        if(collectionList != null){
            List<CalculatorBean> tmpCollection = new ArrayList<>();
            for (CalculatorBean cb : collectionList) {
                if(cb.get_id() != calculatorBean.get_id()){
                    tmpCollection.add(cb);
                }
            }
            // Removing the last item deletes the key instead of saving an empty list; for example,
            // deleting the only favourite in a one-item list clears the entry entirely.
            if(tmpCollection.size() <= 0){
                SPManager.getInstance(mContext).remove("collection");
            }else{
                SPManager.getInstance(mContext).setList("collection", tmpCollection);
            }
        }
        return getCollection(mContext);
    }

    public static boolean isCollection(Context mContext,CalculatorBean calculatorBean){
        List<CalculatorBean> collectionList = getCollection(mContext);
        boolean exists = false;
        if(collectionList != null){
            for (CalculatorBean cb : collectionList) {
                if(cb.get_id() == calculatorBean.get_id()){
                    exists = true;
                    break;
                }
            }
        }
        return exists;
    }

    /**
     * Does the same id check as the two-argument form, but against a list the caller has already
     * loaded, which avoids a storage read for each bean checked; the context is not used.
     */
    public static boolean isCollection(Context mContext,CalculatorBean calculatorBean,List<CalculatorBean> collectionList){
        boolean exists = false;
        if(collectionList != null){
            for (CalculatorBean cb : collectionList) {
                if(cb.get_id() == calculatorBean.get_id()){
                    exists = true;
                    break;
                }
            }
        }
        return exists;
    }

    public static List<CalculatorBean> getCollection(Context mContext){
        return SPManager.getInstance(mContext).getList("collection", CalculatorBean.class);
    }
}

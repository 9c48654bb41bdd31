/*
 * Keeps a list of LED presets (color name, type, two numbers and a flag) in SPManager under the
 * key "LED_Config", and offers read, add, update and delete on it. The add, update and delete
 * methods all start from getData(Context), which seeds fourteen defaults when nothing is stored
 * and returns the list sorted. Each of them then builds a new list and saves it whole under the
 * same key. Added and updated entries get false as the last constructor argument, while seeded
 * ones get true. getData(Context, boolean) filters the stored list by colorName and isNZ() for
 * display.
 */
package com.melbetec.caclulator.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melbetec.caclulator.bean.LEDBean;
import com.dalbelia.baseres.SPManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LEDUtils {
    /**
     * Returns the stored presets sorted by LEDBean's own compareTo. When getList gives null, it
     * seeds fourteen defaults and saves them before sorting, so the stored copy keeps seed order.
     */
    public static List<LEDBean> getData(Context mContext) {
        List<LEDBean> list = SPManager.getInstance(mContext).getList("LED_Config", LEDBean.class);
        if (list == null) {
            list = new ArrayList<>();
            // Entry 0 has an empty color name, so getData(Context, boolean) never returns it. Its
            // id of 0 still counts when getLED_id picks the next id.
            list.add(new LEDBean(0, "", "", 0, 0, true));
            list.add(new LEDBean(1, "Infrared", "940nm", 1.5, 0.05, true));
            list.add(new LEDBean(2, "Infrared", "880nm", 1.7, 0.05, true));
            list.add(new LEDBean(3, "Red", "Bright", 2, 0.01, true));
            list.add(new LEDBean(4, "Red", "Super bright", 1.85, 0.02, true));
            list.add(new LEDBean(5, "Red", "Standard", 1.7, 0.01, true));
            list.add(new LEDBean(6, "Red", "Low current", 1.7, 0.002, true));
            list.add(new LEDBean(7, "Yellow", "Standard", 2.1, 0.01, true));
            list.add(new LEDBean(8, "Orange", "Standard", 2.1, 0.01, true));
            list.add(new LEDBean(9, "Green", "Standard", 2.2, 0.01, true));
            list.add(new LEDBean(10, "Blue", "High intensity", 4.5, 0.02, true));
            list.add(new LEDBean(11, "Blue Green", "", 3.2, 0.02, true));
            list.add(new LEDBean(12, "Super Blue", "", 3.6, 0.02, true));
            list.add(new LEDBean(13, "White", "Cool", 3.6, 0.02, true));
            SPManager.getInstance(mContext).setList("LED_Config", list);
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Reads the stored list as saved, without sorting; when nothing is stored yet, getData(Context)
     * seeds it first. isShowCheck true keeps named entries. False keeps the named entries whose
     * isNZ() is false (the user's own).
     */
    public static List<LEDBean> getData(Context mContext, boolean isShowCheck) {
        List<LEDBean> list = new ArrayList<>();
        List<LEDBean> list2 = SPManager.getInstance(mContext).getList("LED_Config", LEDBean.class);
        // On first use this fallback returns the freshly seeded list already sorted, so only later
        // calls see the saved order.
        if (list2 == null) list2 = getData(mContext);
        if (isShowCheck) {
            for (LEDBean bean : list2) {
                if (!TextUtils.isEmpty(bean.getColorName())) {
                    list.add(bean);
                }
            }
        } else {
            for (LEDBean bean : list2) {
                if (!bean.isNZ() && !TextUtils.isEmpty(bean.getColorName())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Adds a user entry with the next free id; with the seeded ids 0..13 the new entry gets 14. It
     * is placed first in the saved list, but getData sorts on read, so that position does not
     * decide what callers see.
     */
    public static void addLEDData(Context mContext, String colorName, String colorType, double Vf_type, double IF_type) {
        List<LEDBean> list = getData(mContext);
        int _id = getLED_id(list);
        LEDBean bean = new LEDBean(_id, colorName, colorType, Vf_type, IF_type, false);
        List<LEDBean> list2 = new ArrayList<>();
        list2.add(bean);
        list2.addAll(list);
        SPManager.getInstance(mContext).setList("LED_Config", list2);
    }

    /**
     * Replaces every entry whose id equals _id, keeping its place, and saves the sorted list. An
     * unknown id changes nothing but still rewrites the list in sorted order. The replacement
     * always gets false as its last constructor argument, even when it replaces a seeded entry.
     */
    public static void updateLED(Context mContext, int _id, String colorName, String colorType, double Vf_type, double IF_type) {
        List<LEDBean> list = getData(mContext);
        LEDBean newBean = new LEDBean(_id, colorName, colorType, Vf_type, IF_type, false);
        List<LEDBean> list2 = new ArrayList<>();
        for (LEDBean bean : list) {
            if (bean.get_id() == _id) {
                list2.add(newBean);
            } else {
                list2.add(bean);
            }
        }
        SPManager.getInstance(mContext).setList("LED_Config", list2);
    }

    /**
     * Drops every entry with the same id as ledBean. A null ledBean returns before anything is
     * read or written.
     */
    public static void deleteLED(Context mContext, LEDBean ledBean) {
        if (ledBean == null) {
            return;
        }
        List<LEDBean> list = getData(mContext);

        List<LEDBean> list2 = new ArrayList<>();
        for (LEDBean bean : list) {
            if (bean.get_id() != ledBean.get_id()) {
                list2.add(bean);
            }
        }
        if (list2.size() <= 0) {
            SPManager.getInstance(mContext).remove("LED_Config");
        }
        SPManager.getInstance(mContext).setList("LED_Config", list2);

    }

    /**
     * One more than the highest id in the list, whatever its order. For example, ids 0..13 give
     * 14. A null or empty list gives 0.
     */
    private static int getLED_id(List<LEDBean> list) {
        if(list != null && list.size() > 0) {
            // After the first pass _id is the first id plus one. Each later id at or above _id
            // lifts it to that id plus one, so _id stays one past the largest id seen; ids 5, 3, 9
            // step it to 6, 6, 10.
            int _id = list.get(0).get_id();
            for (int i = 0; i < list.size(); i++) {
                if (_id <= list.get(i).get_id()) {
                    _id = list.get(i).get_id() + 1;
                }
            }
            return _id;
        } else {
            return 0;
        }
    }
}

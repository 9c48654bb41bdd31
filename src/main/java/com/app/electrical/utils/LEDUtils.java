/*
 * Keeps a list of LEDBean entries (color name, type, vf_typ, if_typ and an isNZ flag) in SPManager
 * under LED_Config. getData(Context) stores 14 built-in entries when nothing is stored yet, and
 * every change method reads through it, rebuilds the list in memory and writes it back whole.
 * Built-in entries have isNZ set to true and entries added by the user have it false, which the
 * filtering getData overload relies on to tell them apart. New ids come from getLED_id, and
 * deleting the last entry removes the key so that the defaults are stored again on the next read.
 */
package com.app.electrical.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.electrical.bean.LEDBean;
import com.dalbelia.baseres.SPManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LEDUtils {

    public static List<LEDBean> getData(Context mContext) {
        List<LEDBean> led_config = SPManager.getInstance(mContext).getList("LED_Config", LEDBean.class);
        if (led_config == null) {
            led_config = new ArrayList<>();
            // Entry 0 has an empty color name, so the filtering overload never returns it; it
            // appears only in the full list.
            led_config.add(new LEDBean(0, "", "", 0.0d, 0d, true));
            led_config.add(new LEDBean(1, "Infrared", "940nm", 1.5d, 0.05d, true));
            led_config.add(new LEDBean(2, "Infrared", "880nm", 1.7d, 0.05d, true));
            led_config.add(new LEDBean(3, "Red", "Bright", 2.0d, 0.01d, true));
            led_config.add(new LEDBean(4, "Red", "Super bright", 1.85d, 0.02d, true));
            led_config.add(new LEDBean(5, "Red", "Standard", 1.7d, 0.01d, true));
            led_config.add(new LEDBean(6, "Red", "Low current", 1.7d, 0.002d, true));
            led_config.add(new LEDBean(7, "Yellow", "Standard", 2.1d, 0.01d, true));
            led_config.add(new LEDBean(8, "Orange", "Standard", 2.1d, 0.01d, true));
            led_config.add(new LEDBean(9, "Green", "Standard", 2.2d, 0.01d, true));
            led_config.add(new LEDBean(10, "Blue", "High intensity", 4.5d, 0.02d, true));
            led_config.add(new LEDBean(11, "Blue Green", "", 3.2d, 0.02d, true));
            led_config.add(new LEDBean(12, "Super Blue", "", 3.6d, 0.02d, true));
            led_config.add(new LEDBean(13, "White", "Cool", 3.6d, 0.02d, true));
            // The defaults are written here so that later reads, including those of the filtering
            // overload, find the key.
            SPManager.getInstance(mContext).setList("LED_Config", led_config);
        }

        // The order comes from LEDBean's own compareTo and is applied on every call, not only
        // after seeding.
        Collections.sort(led_config);

        return led_config;
    }

    /**
     * Defaults are not seeded here, so getData(Context) must have stored the list first. When
     * true, this returns every entry with a color name. When false, it returns only the named
     * entries with isNZ false (the user's own).
     */
    public static List<LEDBean> getData(Context mContext, boolean isShowCheck) {
        List<LEDBean> ledBeans = SPManager.getInstance(mContext).getList("LED_Config", LEDBean.class);

        // 是否显示复选框
        if (isShowCheck) {
            List<LEDBean> tmpList = new ArrayList<>();
            for (LEDBean led : ledBeans) {
                if (!TextUtils.isEmpty(led.getColorName())) {
                    tmpList.add(led);
                }
            }
            return tmpList;
        } else {
            List<LEDBean> tmpList = new ArrayList<>();
            for (LEDBean led : ledBeans) {
                if (!led.isNZ()) {
                    if (!TextUtils.isEmpty(led.getColorName()))
                        tmpList.add(led);
                }
            }
            return tmpList;
        }
    }


    public static void addLEDData(Context mContext, String colorName, String colorType, double vf_typ, double if_typ) {
        List<LEDBean> ledBeans = getData(mContext);
        // Because getData seeds first, the first user entry on a fresh store gets id 14, one past
        // the defaults.
        int led_id = getLED_id(ledBeans);
        LEDBean ledBean = new LEDBean(led_id, colorName, colorType, vf_typ, if_typ, false);

        // 添加一条新的数据
        List<LEDBean> tmpList = new ArrayList<>();
        // The new entry goes first, followed by the rest in getData's sorted order; the next
        // getData sorts the list again.
        tmpList.add(ledBean);
        tmpList.addAll(ledBeans);
        SPManager.getInstance(mContext).setList("LED_Config", tmpList);
    }

    public static void updateLED(Context mContext, int _id, String colorName, String colorType, double vf_typ, double if_typ) {
        List<LEDBean> ledBeans = getData(mContext);
        // The replacement always has isNZ set to false, so an edited built-in entry becomes a user
        // entry and the false overload then lists it.
        LEDBean newLedBean = new LEDBean(_id, colorName, colorType, vf_typ, if_typ, false);

        List<LEDBean> tmpList = new ArrayList<>();
        for (LEDBean led : ledBeans) {
            // Every entry with this id is replaced; if none matches, the list is written back with
            // the same entries in sorted order.
            if (led.get_id() == _id) {
                tmpList.add(newLedBean);
            } else {
                tmpList.add(led);
            }
        }

        SPManager.getInstance(mContext).setList("LED_Config", tmpList);
    }

    public static void deleteLED(Context mContext, LEDBean selectedBean) {
        if (selectedBean == null)
            return;

        // getData may seed the defaults here, so a delete on an empty store first writes the 14
        // built-in entries.
        List<LEDBean> ledBeans = getData(mContext);
        List<LEDBean> tmpList = new ArrayList<>();
        for (LEDBean led : ledBeans) {
            // Every entry that shares the selected id is dropped, not just the first one.
            if (led.get_id() != selectedBean.get_id()) {
                tmpList.add(led);
            }
        }

        // With none left the key goes, so that getData(Context) seeds the defaults again.
        if (tmpList.size() <= 0) {
            SPManager.getInstance(mContext).remove("LED_Config");
            return;
        }

        SPManager.getInstance(mContext).setList("LED_Config", tmpList);
    }

    /**
     * One more than the highest id in the list, whatever its order. For example, ids 0..13 give
     * 14. A null or empty list gives 0.
     */
    private static int getLED_id(List<LEDBean> ledBeans) {
        if (ledBeans != null && ledBeans.size() > 0) {
            int _id = ledBeans.get(0).get_id();
            for (int i = 0; i < ledBeans.size(); i++) {
                // _id stays one past the largest id seen so far; for example, ids 3, 1, 5 step it
                // to 4, 4, then 6.
                if (_id <= ledBeans.get(i).get_id()) {
                    _id = ledBeans.get(i).get_id() + 1;
                }
            }
            return _id;
        } else {
            return 0;
        }
    }
}

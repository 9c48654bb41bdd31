/*
 * Opens the screen that a CalculatorBean stands for, the bundled formula pages and the VIP screen,
 * and filters beans by name. startCalcActivity first records the bean in history and posts an
 * event. It then sends the bean to WebActivity when it has a web URL, or else to the activity that
 * calcActivity maps from its id. checkVip decides whether a bean is locked and opens Vip3Activity
 * when it is, and searchKey filters a list by a substring of the name. Every method is static, and
 * no state is kept between calls.
 */
package com.melbetec.caclulator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.electrical.utils.HistoryManager;
import com.app.viplibrary.activity.Vip3Activity;
import com.app.viplibrary.manager.UserManager;
import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.admodule.base.AdContants;
import com.dalbelia.baseres.EventBusEvent;
import com.dalbelia.baseres.EventBusTools;
import com.dalbelia.baseres.bean.CalculatorBean;
import com.melbetec.caclulator.activity.Calc_clbldrq;
import com.melbetec.caclulator.activity.Calc_dcsm_jsq;
import com.melbetec.caclulator.activity.Calc_dgsh_jsq;
import com.melbetec.caclulator.activity.Calc_dgsjgj;
import com.melbetec.caclulator.activity.Calc_dkxz_jsq;
import com.melbetec.caclulator.activity.Calc_drcd_jsq;
import com.melbetec.caclulator.activity.Calc_dyj_jsq;
import com.melbetec.caclulator.activity.Calc_dzbl_jsq;
import com.melbetec.caclulator.activity.Calc_dzsh;
import com.melbetec.caclulator.activity.Calc_fwzh_jsq;
import com.melbetec.caclulator.activity.Calc_fy_jsq;
import com.melbetec.caclulator.activity.Calc_gh_jsq;
import com.melbetec.caclulator.activity.Calc_gl_jsq;
import com.melbetec.caclulator.activity.Calc_ktwyq_jsq;
import com.melbetec.caclulator.activity.Calc_lbq;
import com.melbetec.caclulator.activity.Calc_led_jsq;
import com.melbetec.caclulator.activity.Calc_mnsz_zhq;
import com.melbetec.caclulator.activity.Calc_ne555_jsq;
import com.melbetec.caclulator.activity.Calc_omdl_jsq;
import com.melbetec.caclulator.activity.Calc_pcb_jsq;
import com.melbetec.caclulator.activity.Calc_pl_zhq;
import com.melbetec.caclulator.activity.Calc_qnejg_jsq;
import com.melbetec.caclulator.activity.Calc_res_inv;
import com.melbetec.caclulator.activity.Calc_rms_zhq;
import com.melbetec.caclulator.activity.Calc_tpdz_dm;
import com.melbetec.caclulator.activity.Calc_y_bh;
import com.melbetec.caclulator.activity.Calc_ysfdq_jsq;
import com.melbetec.caclulator.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the calculator screens, their formula pages and web pages, and holds the VIP lock rule.
 */
public class IntentHelp {

    /*记录历史，打开网页或计算器界面（_id 即该界面的公式编号）*/
    public static void startCalcActivity(Context context, CalculatorBean bean) {
        // A null bean stops here, before anything is recorded or sent.
        if (bean == null) return;
        // History and the event come before the target is resolved, so a bean whose id maps to no
        // screen is still recorded and still sends the event, even though nothing opens.
        HistoryManager.addHistory(context, bean);
        EventBusTools.sendEvent(new EventBusEvent<Integer>(1002));
        Intent intent;
        // A non-empty web URL wins over the id, so a bean that has both opens WebActivity, with
        // its name as the page title.
        if (!TextUtils.isEmpty(bean.getWebUrl())) {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("webUrl", bean.getWebUrl());
            intent.putExtra("webTitle", bean.getCaclName());
        } else {
            Class<?> screen = calcActivity(bean.get_id());
            // An id without a screen returns here, so no intent is started.
            if (screen == null) return;
            intent = new Intent(context, screen);
        }
        // Both branches carry the same three extras; the screen reads the bean back as a
        // Serializable under calcData.
        intent.putExtra("calcData", bean);
        intent.putExtra("titleName", bean.getCaclName());
        intent.putExtra("isShowCollection", true);
        context.startActivity(intent);
    }

    /**
     * Maps a formula id to its screen class, for example 4 to Calc_omdl_jsq; ids 9 and 23, and any
     * id outside 0 to 28, give null.
     */
    private static Class<?> calcActivity(int id) {
        switch (id) {
            case 0:
                return Calc_dzsh.class;
            case 1:
                return Calc_res_inv.class;
            case 2:
                return Calc_tpdz_dm.class;
            case 3:
                return Calc_dgsh_jsq.class;
            case 4:
                return Calc_omdl_jsq.class;
            case 5:
                return Calc_dkxz_jsq.class;
            case 6:
                return Calc_lbq.class;
            case 7:
                return Calc_fy_jsq.class;
            case 8:
                return Calc_dzbl_jsq.class;
            case 10:
                return Calc_drcd_jsq.class;
            case 11:
                return Calc_ysfdq_jsq.class;
            case 12:
                return Calc_led_jsq.class;
            case 13:
                return Calc_qnejg_jsq.class;
            case 14:
                return Calc_ktwyq_jsq.class;
            case 15:
                return Calc_ne555_jsq.class;
            case 16:
                return Calc_gh_jsq.class;
            case 17:
                return Calc_dcsm_jsq.class;
            case 18:
                return Calc_dgsjgj.class;
            case 19:
                return Calc_dyj_jsq.class;
            case 20:
                return Calc_pcb_jsq.class;
            case 21:
                return Calc_gl_jsq.class;
            case 22:
                return Calc_y_bh.class;
            case 24:
                return Calc_pl_zhq.class;
            case 25:
                return Calc_mnsz_zhq.class;
            case 26:
                return Calc_rms_zhq.class;
            case 27:
                return Calc_fwzh_jsq.class;
            case 28:
                return Calc_clbldrq.class;
            default:
                return null;
        }
    }

    /*本地公式页*/
    public static void startFormulaActivity(Context context, int n) {
        Intent intent = new Intent(context, WebActivity.class);
        // The number goes into the asset path as it is, so n = 7 loads formula/7.html from the
        // app's assets; no check is made that the page exists.
        intent.putExtra("webUrl", "file:///android_asset/formula/" + n + ".html");
        intent.putExtra("webTitle", "公式");
        context.startActivity(intent);
    }

    /*与列表锁图标同一规则；被锁时转到VIP界面并返回false*/
    public static boolean checkVip(Context context, CalculatorBean bean) {
        // Any one of these three cases passes without reading the user: the global VIP flag is
        // off, the bean is null, or the bean's vipType is 0.
        if (!AdContants.isCalcVIP || bean == null || bean.getVipType() == 0) return true;
        UserBean user = UserManager.getSuerBean(context);
        // A missing user, or an isVip other than 1, counts as locked.
        if (user != null && user.getIsVip() == 1) return true;
        // The VIP screen is started before false is returned, so the false result is the only sign
        // that this screen opened instead of the calculator.
        context.startActivity(new Intent(context, Vip3Activity.class));
        return false;
    }

    public static List<CalculatorBean> searchKey(String key, List<CalculatorBean> list) {
        List<CalculatorBean> result = new ArrayList<>();
        // A null list gives a new empty list; a non-null list is never changed, and the result is
        // always a new list.
        if (list == null) return result;
        for (CalculatorBean bean : list) {
            // This is a case-sensitive substring test on the name, so an empty key matches every
            // bean.
            if (bean.getCaclName().contains(key)) result.add(bean);
        }
        return result;
    }
}

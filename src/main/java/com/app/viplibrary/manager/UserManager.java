/*
 * Stores and reads the current user's data through SPManager: the whole UserBean is kept as a
 * config object, while the user ID, open ID, user name and login flag are kept as separate
 * key/value entries. Every method is static and uses its Context only to get the SPManager
 * instance, so no state lives in this class itself.
 */
package com.app.viplibrary.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bralevio.huaweimodule.UserBean;
import com.dalbelia.baseres.SPManager;

public class UserManager {

    /**
     * 保存用户信息
     */
    public static void addUser(Context c, UserBean userBean) {
        // A null bean is ignored, so nothing already stored is overwritten.
        if (userBean == null) return;
        // The user ID is also saved under its own key, so getUserID works without loading the
        // stored bean.
        UserManager.addUserId(c, userBean.getUserId());
        SPManager.getInstance(c).setConfig("userBean", userBean);
    }

    public static UserBean getSuerBean(Context c) {
        UserBean userBean = (UserBean) SPManager.getInstance(c).getConfig("userBean");
        return userBean;
    }

    public static void addUserId(Context c, int userID) {
        SPManager.getInstance(c).setValue("userID", userID);
    }

    public static void addOpenID(Context c, String openID) {
        // Empty or null open IDs are skipped, which keeps any earlier value instead of clearing
        // it.
        if (!TextUtils.isEmpty(openID))
            SPManager.getInstance(c).setValue("openID", openID);
    }

    public static void addUserName(Context c, String userName) {
        if (!TextUtils.isEmpty(userName))
            SPManager.getInstance(c).setValue("userName", userName);
    }

    public static String getUserName(Context context) {
        // Passes "" as the default for a name that was never saved.
        return (String) SPManager.getInstance(context).getValue("userName", "");
    }

    public static String getOpenID(Context context) {
        return (String) SPManager.getInstance(context).getValue("openID", "");
    }

    public static int getUserID(Context context) {
        // Passes 0 as the default; the cast needs the stored value to be an Integer.
        return (Integer) SPManager.getInstance(context).getValue("userID", 0);
    }

    public static void setLogin(Context c, boolean isLogin) {
        SPManager.getInstance(c).setValue("isLogin", isLogin);
    }

    public static boolean isLogin(Context c) {
        return (boolean) SPManager.getInstance(c).getValue("isLogin", false);
    }

}

/*
 * Checks and requests Android runtime permissions and the install-unknown-apps permission, and
 * reports the outcome to a PermissionCallback. requestPermission filters out permissions already
 * granted. When some remain, it stores the callback and the pending list in static fields before
 * asking the system. The host Activity must then forward the result to onRequestPermissionsResult
 * or onPermissionResult, which read those fields. requestInstallPermissionWithO either answers at
 * once or opens the system settings screen, whose result comes back through onActivityResult.
 * applyFiltratePermission is a separate path that reports through its return value and a toast
 * instead of the callback. Because the state is static, a new request replaces the callback of any
 * earlier request still pending.
 */
package com.dalbelia.baseres.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * desc : 动态权限校验申请工具类，无权会申请
 */
public class PermissionUtils {


    /**
     * 状态码
     */
    public static int DEFAULT_MORE = 100;

    public static int PERMISSION_READ_EXTERNAL_STORAGE = 1;
    public static int PERMISSION_WRITE_EXTERNAL_STORAGE = 2;
    public static int PERMISSION_CAMERA = 3;
    public static int PERMISSION_GPS = 4;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult compares against it.
     */
    public static int REQUEST_CODE_APP_INSTALL = 400;
    /**
     * DEFAULT_MORE has the same value, so results of applyFiltratePermission requests also pass
     * the REQUEST_CODE check in onRequestPermissionsResult.
     */
    public static int REQUEST_CODE = 100;

    /**
     * Set when a system dialog or the settings screen is opened and read by the result handlers;
     * it is not cleared after use.
     */
    private static PermissionCallback permissionCallback;
    /**
     * The permissions that were missing at the last request; onPermissionResult checks them again.
     */
    private static String[] permissions;


    /**
     * 判断申请权限
     * @param activity
     * @param permissions
     * @param callback
     */
    public static void requestPermission(Activity activity, String[] permissions, PermissionCallback callback) {

        String[] noPermissions = checkPermission(activity, permissions);

        requestPermission(activity,noPermissions,REQUEST_CODE,callback);
    }


    /**
     * 处理权限回调
     * @param activity
     * @param requestCode
     */
    public static void onPermissionResult(Activity activity,int requestCode){

        // null means the code did not match or nothing was requested, while an empty array means
        // everything is now granted. Example: code 100 with a pending CAMERA now granted gives
        // callback(true); if it is still denied, the case is only logged and the callback gets
        // nothing.
        String[] noPermissions = null;

        if (requestCode == REQUEST_CODE && permissions != null){
            noPermissions = checkPermission(activity,permissions);
        }

        if (noPermissions != null){
            if (noPermissions.length > 0){
                showLog("未授权，无法操作");
            }else {
                if (permissionCallback != null){
                    permissionCallback.callback(true);
                }else {
                    showLog("权限已获取，但是没有回调方法");
                }
            }
        }else {
            showLog("未知权限获取: "+requestCode);
        }

    }

    /**
     * 8.0版本以上获取程序安装权限
     */
    public static void requestInstallPermissionWithO(Context context, PermissionCallback callback) {
        // canRequestPackageInstalls exists only from API 26, so older versions report true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先获取是否有安装未知来源应用的权限
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {//有权限

                callback.callback(true);

            } else {//没有权限
               //申请安装权限
               permissionCallback = callback;
               // The context is cast to Activity to start the settings screen, so a non-Activity
               // context throws ClassCastException.
               startInstallPermissionSettingActivity(context);
            }
        }else {
            callback.callback(true);
        }
    }

    /**
     * @param requestCode
     * @param resultCode
     * @deprecated use onPermissionResult()
     */
    @Deprecated
    public static void onActivityResult(int requestCode, int resultCode) {

        // Only RESULT_OK with the install request code calls back, with true; every other result
        // does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_APP_INSTALL) {
                permissionCallback.callback(true);
            }

        }
    }

    /**
     * @param requestCode
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Example: grantResults [GRANTED, DENIED] reports false once; [GRANTED, GRANTED] reports
        // true.
        if (requestCode == REQUEST_CODE) {
            // A single denial reports false once and stops. An empty grantResults, which the
            // platform delivers when the request is cancelled, reports false too.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    if(permissionCallback != null){
                        permissionCallback.callback(false);
                    }
                    return;
                }
            }
            if(permissionCallback != null){
                permissionCallback.callback(grantResults.length > 0);
            }
        }
    }



    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context context) {
        // The package URI opens the unknown-sources toggle for this app.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));

        ((Activity)context).startActivityForResult(intent,REQUEST_CODE_APP_INSTALL);
    }

    /**
     * 动态申请权限
     * @param mActivity
     * @return
     */
    public static boolean applyFiltratePermission(Activity mActivity, String ... permission) {
        // Uses DEFAULT_MORE as the request code; the result arrives in the host Activity's
        // permission callback.
        return applyFiltratePermission(mActivity,DEFAULT_MORE,permission);
    }

    /**
     * 动态申请权限
     *
     * @param mActivity
     * @param requestCode
     * @return
     */
    private static boolean applyFiltratePermission(Activity mActivity,int requestCode, String ... permission) {
        //只申请未授权的权限
        ArrayList<String> deniedPermissions = findDeniedPermissions(mActivity, permission);

        // true means nothing is missing. Otherwise the request is sent and false is returned
        // before the user answers, so the caller must wait for the result callback.
        if (deniedPermissions.size() == 0)
            return true;
        else {
            String[] toRequest = new String[deniedPermissions.size()];
            for (int i = 0; i < deniedPermissions.size(); i++) {
                toRequest[i] = deniedPermissions.get(i);
            }
            //申请权限
            ActivityCompat.requestPermissions(mActivity, toRequest, requestCode);
        }

        // Shown on every request that is actually sent, not when everything is already granted.
        Toast.makeText(mActivity, "请赋予相关权限,否则可能会导致软件无法使用", Toast.LENGTH_SHORT).show();
        return false;
    }
    /**
     * 查找未授权的权限
     *
     * @param activity
     * @param permission
     * @return
     */
    private static ArrayList<String> findDeniedPermissions(Activity activity, String ... permission) {
        //存放没有获取到的权限
        ArrayList<String> denyPermissions = new ArrayList<>();

        for (String value : permission) {
            // Uses ContextCompat for this app's own grant state and keeps the input order.
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }


    /**
     * 过滤已获取权限 ，返回未获取权限列表
     * @param activity
     * @param permissions
     * @return 如果大于0则未获取权限
     */
    public static String[] checkPermission(Activity activity,String[] permissions){

        // Checks each permission against this app's package; empty input gives an empty array.
        PackageManager packageManager = activity.getPackageManager();
        boolean result = false;

        ArrayList<String> noPermissions = new ArrayList<>();

        for (String per : permissions){
            if(packageManager.checkPermission(per, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }else{
                result = false;
            }

            if (!result){
                noPermissions.add(per);
            }
        }

        // A new array; length 0 means every input permission is granted.
        return noPermissions.toArray(new String[0]);
    }

    /**
     * 权限申请动态申请
     *
     * @param activity
     * @param noPermissions
     * @param requestCode
     */
    private static void requestPermission(Activity activity, String[] noPermissions, int requestCode, PermissionCallback callback) {

        // An empty list calls back true at once, without a system dialog or any stored state.
        if (noPermissions.length > 0){
            permissionCallback = callback;
            permissions = noPermissions;
            // 需要申请的权限
            ActivityCompat.requestPermissions(activity,
                    noPermissions,
                    requestCode);
        }else {
            if (callback == null){
                showLog("权限已获取，但是没有回调方法");
            }else {
                callback.callback(true);
            }
        }
    }


    /**
     * Every diagnostic here goes to info level under one fixed tag.
     */
    private static void showLog(String msg){
        Log.i("Android PermissionUtils", msg);
    }



    /**
     * Receives true when everything is granted; false comes only from onRequestPermissionsResult.
     */
    public interface PermissionCallback{
        void callback(boolean isSuccess);
    }

}

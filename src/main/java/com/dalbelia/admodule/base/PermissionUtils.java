/*
 * Static helper for Android runtime permissions and for the "install unknown apps" setting.
 * requestPermission keeps only the permissions not yet granted, stores that list and the callback
 * in static fields, and asks the system for them. The activity must then pass its results on to
 * onRequestPermissionsResult or onPermissionResult, and pass the settings-page result to
 * onActivityResult. applyFiltratePermission is a second path that takes no callback and returns
 * whether everything was already granted. DEFAULT_MORE and REQUEST_CODE are both 100, so its
 * results reach the same branch in the result handlers. Because the callback is one static field,
 * a newer request replaces the callback of an older one.
 */
package com.dalbelia.admodule.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {

    public static int DEFAULT_MORE = 100;
    public static int PERMISSION_READ_EXTERNAL_STORAGE = 1;
    public static int PERMISSION_WRITE_EXTERNAL_STORAGE = 2;
    public static int PERMISSION_CAMERA = 3;
    public static int PERMISSION_GPS = 4;
    /**
     * Request code for the install-sources settings page; onActivityResult matches it to report
     * the outcome.
     */
    public static int REQUEST_CODE_APP_INSTALL = 400;

    /**
     * Last non-null callback handed in; every result handler reports through this single slot.
     */
    private static PermissionCallback permissionCallback;
    private static int REQUEST_CODE = 100;
    /**
     * Denied subset from the last requestPermission call that had something to ask;
     * onPermissionResult checks it again.
     */
    private static String[] permissions;

    /**
     * Example: asked for {CAMERA, LOCATION} with CAMERA already granted, only LOCATION is
     * requested; if none are denied, the callback gets true at once and no dialog appears.
     */
    public static void requestPermission(Activity activity, String[] permissions, PermissionCallback permissionCallback) {
        String[] noPermissions = checkPermission(activity, permissions);
        requestPermission(activity, noPermissions, REQUEST_CODE, permissionCallback);
    }

    /**
     * Uses DEFAULT_MORE as the request code and reports through no callback, so the caller has to
     * handle the result itself.
     */
    public static boolean applyFiltratePermission(Activity mActivity, String... permission) {
        return applyFiltratePermission(mActivity, DEFAULT_MORE, permission);
    }

    /**
     * Rechecks the stored list instead of reading grant results. Only request code 100 with a
     * stored list is handled; anything else is logged as unknown. The callback runs only when
     * every stored permission is now granted, and nothing is reported on refusal.
     */
    public static void onPermissionResult(Activity activity, int requestCode) {
        String[] noPermissions = null;
        if (requestCode == REQUEST_CODE && permissions != null) {
            noPermissions = checkPermission(activity, permissions);
        }
        if (noPermissions != null) {
            // Grant state is read again at this point, so a permission granted through settings in
            // the meantime counts as granted.
            if (noPermissions.length > 0) {
                showLog("未授权，无法操作");
            } else {
                if (permissionCallback != null) {
                    permissionCallback.callback(true);
                } else {
                    showLog("权限已获取，但是没有回调方法");
                }
            }
        } else {
            showLog("未知权限获取: " + requestCode);
        }
    }

    /**
     * Android versions below O have no per-app install permission, so the callback gets true at
     * once. The callback is stored only when the settings page is opened, and the answer arrives
     * through onActivityResult. The callback must be non-null, and the context must be an Activity
     * for the settings page to open.
     */
    public static void requestInstallPermissionWithO(Context context, PermissionCallback permissionCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                permissionCallback.callback(true);
            } else {
                PermissionUtils.permissionCallback = permissionCallback;
                startInstallPermissionSettingActivity(context);
            }
        } else {
            permissionCallback.callback(true);
        }
    }

    @Deprecated
    public static void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_CODE_APP_INSTALL) {
            // This app's own settings page answers RESULT_OK once installs are allowed.
            permissionCallback.callback(resultCode == Activity.RESULT_OK);
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                permissionCallback.callback(true);
            }
        }
    }

    /**
     * The first denied entry reports false once and returns. An empty grantResults array, which
     * a cancelled request delivers, reports false.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Example: results [GRANTED, DENIED] report false on the second entry; [GRANTED,
            // GRANTED] fall through and report true.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    if (permissionCallback != null) {
                        permissionCallback.callback(false);
                    }
                    return;
                }
            }
            if (permissionCallback != null) {
                permissionCallback.callback(grantResults.length > 0);
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context context) {
        // The "package:" URI points the system settings page at this app's own toggle.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }

    /**
     * Returns true without asking when nothing is denied. Otherwise it starts the system request,
     * shows a toast and returns false, and the outcome arrives later through the activity's result
     * callbacks.
     */
    private static boolean applyFiltratePermission(Activity mActivity, int permissionCode, String... permission) {
        ArrayList<String> applyPermissionList = findDeniedPermissions(mActivity, permission);
        if (applyPermissionList.size() == 0) {
            return true;
        }
        int size = applyPermissionList.size();
        String[] applyPermissions = new String[size];
        for (int i = 0; i < size; i++) {
            applyPermissions[i] = applyPermissionList.get(i);
        }
        ActivityCompat.requestPermissions(mActivity, applyPermissions, permissionCode);

        Toast.makeText(mActivity, "请赋予相关权限,否则可能会导致软件无法使用", Toast.LENGTH_SHORT).show();

        return false;
    }

    /**
     * Uses ContextCompat and keeps the input order, so duplicate entries stay duplicated.
     */
    private static ArrayList<String> findDeniedPermissions(Activity activity, String... permission) {
        ArrayList<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * Checks against this app's own package name through PackageManager. An empty input array
     * gives an empty result.
     */
    public static String[] checkPermission(Activity activity, String[] permissions) {
        PackageManager pm = activity.getPackageManager();
        ArrayList<String> noPermissions = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = pm.checkPermission(permission, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                noPermissions.add(permission);
            }
        }
        return noPermissions.toArray(new String[0]);
    }

    /**
     * A null callback does not clear the stored one, so an earlier callback still receives later
     * results. When nothing needs asking, the callback given here wins, then the stored one, and
     * otherwise only a log line is written.
     */
    private static void requestPermission(Activity activity, String[] noPermissions, int requestCode, PermissionCallback permissionCallback) {
        if (noPermissions.length > 0) {
            if (permissionCallback != null) {
                PermissionUtils.permissionCallback = permissionCallback;
            }
            // Stored so that onPermissionResult can check the same list again later.
            permissions = noPermissions;
            ActivityCompat.requestPermissions(activity, noPermissions, requestCode);
        } else {
            if (permissionCallback == null) {
                if (PermissionUtils.permissionCallback != null) {
                    PermissionUtils.permissionCallback.callback(true);
                } else {
                    showLog("权限已获取，但是没有回调方法");
                }
            } else {
                permissionCallback.callback(true);
            }
        }
    }

    private static void showLog(String content) {
        Log.i("Android PermissionUtils", content);
    }

    public interface PermissionCallback {
        /**
         * @param isPermission 若是需要赋予的权限，那么表示该权限已被允许或赋予（都有可能是赋予成功的），若不是申请权限回调，那么表示该操作权限已被允许，否则为false
         */
        void callback(boolean isPermission);
    }
}

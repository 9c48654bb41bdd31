/*
 * Checks a set of runtime permissions and reports a single yes or no through the callback. When
 * every permission is already granted it answers at once, on the calling thread. Otherwise it
 * registers a one-off result launcher on the activity's result registry, launches the system
 * request and unregisters the launcher when the result arrives. The activity must be a
 * ComponentActivity, or the cast fails.
 */
package com.app.electrical.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.app.viplibrary.callback.OnCompleteCallBack;

import java.util.Map;

/**
 * Runtime permissions: answers at once when all are granted, otherwise asks the user and answers
 * with the outcome.
 */
public class PermissionManager {
    /**
     * Counter appended to the registration key, so each call registers under a new key.
     */
    private static int requestSeq = 0;

    public static void requestPers(Activity activity, OnCompleteCallBack<Boolean> callBack, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.onComplete(true);
            return;
        }
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("requestPers" + requestSeq++,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    // An empty result map counts as refusal, as does any single false entry.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callBack.onComplete(true);
                    } else {
                        callBack.onFiled("权限被拒绝");
                    }
                });
        launcher[0].launch(permissions);
    }
}

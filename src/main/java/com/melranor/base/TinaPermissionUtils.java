/*
 * Wraps the runtime permission calls of ActivityCompat behind one lazily created shared instance.
 * Checks are answered per permission, and a batch passes only if every entry passes. Requests are
 * only started here; the answers arrive later in the activity's onRequestPermissionsResult.
 */
package com.melranor.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/**
 * Runtime permission checks and requests; below 6.0 every permission counts as granted.
 */
public class TinaPermissionUtils {
    private static TinaPermissionUtils instance;

    /**
     * Created on first use and then reused; the class keeps no other state.
     */
    public static TinaPermissionUtils getInstance() {
        if (instance == null) {
            instance = new TinaPermissionUtils();
        }
        return instance;
    }

    //是否是6.0以上系统
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean checkSelfPermission(Activity activity, String permission) {
        // Below API 23 this returns true without asking the system.
        return !isOverMarshmallow()
                || ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //全部已授权时返回true
    public boolean checkPermissions(Activity activity, String[] permissions) {
        // An empty array passes, because no entry can fail the check.
        for (String permission : permissions) {
            if (!checkSelfPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity, String permission, int requestCode) {
        // Sends a one-element array under the same request code, so the answer looks like a batch
        // of one.
        requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

/*
 * Detects a notch by reading the static IS_FRINGE_DEVICE field of the FlymeFeature class through
 * the window's class loader, and caches the answer per instance. The notch height comes from the
 * platform dimen resource fringe_height. getNotchHeight asks isNotchScreen first and returns 0
 * when there is no notch or the resource is missing. The full-screen modes are inherited unchanged
 * from ScreenSupport_Base.
 */
package com.melranor.notchtools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;

import java.lang.reflect.Field;

@SuppressLint("DefaultLocale")
public class ScreenSupport_Meizu extends ScreenSupport_Base {

    private static final String TAG = "ScreenSupport_Meizu";

    private boolean isNotchInScreen;
    private boolean isGetResult;
    private static final String DISPLAY_NOTCH_STATUS = "mz_fringe_hide";
    private Class meizuClass;

    private boolean isHideNotch(Context context) {
        boolean hideNotch = false;
        // A missing setting reads as 0; only 1 means hidden.
        int result = Settings.Secure.getInt(context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        if (result == 1) {
            hideNotch = true;
        }
        return hideNotch;
    }

    @Override
    public int getNotchHeight(Window window) {
        if (!isNotchScreen(window)) {
            return 0;
        }
        Resources resources = window.getContext().getResources();
        // getIdentifier returns 0 for an unknown name, hence the check for a positive id;
        // getDimensionPixelSize rounds the dimen to whole pixels.
        int resourceId = resources.getIdentifier("fringe_height", "dimen", "android");
        int notchHeight = 0;
        if (resourceId > 0) {
            notchHeight = resources.getDimensionPixelSize(resourceId);
        }
        return notchHeight;
    }

    @Override
    public boolean isNotchScreen(Window window) { // 判断是否有刘海
        if(isGetResult){
            return this.isNotchInScreen;
        }
        boolean ret = false;
        try {
            try {
                meizuClass = window.getContext().getClassLoader().loadClass("flyme.config.FlymeFeature");
                Field field = meizuClass.getDeclaredField("IS_FRINGE_DEVICE");
                // A null receiver works because the field is read as static. Its string form is
                // compared with TRUE after upper-casing, so a Boolean true and the text "true"
                // both count.
                Object result = field.get(null);
                if(result != null){
                    ret = result.toString().toUpperCase().equals("TRUE");
                }
                this.isNotchInScreen = ret;
                isGetResult = true;
                Log.d("TAG", "Meizu hasNotchInScreen 111111111111111 " + String.valueOf(isNotchInScreen));
            } catch (Exception e) {
                Log.d(TAG, "Meizu hasNotchInScreen Exception" + e.toString());
            }
        } catch (Throwable ignore) {
        }
        // Set even after a failure, so a failed lookup is cached as no notch and never retried.
        isGetResult = true;
        return this.isNotchInScreen;
    }
}

/*
 * getNotchHeight first asks isNotchScreen and reads the notch_height dimen only when that answer
 * is true. isNotchScreen reads the property once per instance through SystemProperties.getInt,
 * loaded by the window's class loader.
 */
package com.melranor.notchtools;

import android.content.res.Resources;
import android.util.Log;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * Reads the ro.miui.notch system property by reflection and the height from a system dimen resource.
 * Any failure means no notch; the flag result is cached per instance.
 */
public class ScreenSupport_XiaoMi extends ScreenSupport_Base {

    private static final String TAG = "ScreenSupport_XiaoMi";

    /**
     * Holds the cached answer and stays false if the lookup threw.
     */
    private boolean isNotchInScreen;
    /**
     * Marks that the lookup has run, so it runs at most once per instance.
     */
    private boolean isGetResult;

    @Override
    public int getNotchHeight(Window window) {
        if (!isNotchScreen(window)) {
            return 0;
        }
        Resources resources = window.getContext().getResources();
        int resourceId = resources.getIdentifier("notch_height", "dimen", "android");
        // The result is 0 when the dimen cannot be found, even on a device that has a notch.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    public boolean isNotchScreen(Window window) { // 判断是否有刘海
        if (isGetResult) {
            return isNotchInScreen;
        }
        try {
            Class<?> systemProperties = window.getContext().getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // getInt is static, so the receiver passed to invoke is ignored. A property of 1 gives
            // true; 0, or the default 0 when the property is unset, gives false.
            isNotchInScreen = (Integer) getInt.invoke(systemProperties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            Log.d(TAG, "XiaoMi isNotchScreen Exception" + e.toString());
        }
        // This is set after the catch as well, so a failed lookup is cached as false and not tried
        // again.
        isGetResult = true;
        return isNotchInScreen;
    }
}

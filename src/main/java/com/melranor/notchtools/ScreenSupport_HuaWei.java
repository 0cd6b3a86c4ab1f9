/*
 * Detects a notch and its size by reflectively calling hasNotchInScreen and getNotchSize on the
 * HwNotchSizeUtil class, loaded through the window's class loader. The window flag
 * FLAG_NOTCH_SUPPORT is toggled through a LayoutParamsEx wrapper around the window's layout
 * params. After the base full-screen setup and callback, fullScreenUseStatus adds the flag and
 * fullScreenDontUseStatus clears it, in both cases only when a notch is found. The notch answer is
 * cached in isNotchInScreen and isGetResult on the first query, and getNotchHeight checks it
 * before any size lookup. Reflection failures are logged and end as false or 0 rather than thrown.
 */
package com.melranor.notchtools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenSupport_HuaWei extends ScreenSupport_Base {

    private static final String TAG = "ScreenSupport_HuaWei";
    /**
     * Bit handed to addHwFlags and clearHwFlags on the LayoutParamsEx wrapper.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    /**
     * Cached notch answer; meaningful only once isGetResult is true, and false until then.
     */
    private boolean isNotchInScreen;
    /**
     * Set after the first isNotchScreen call whether or not reflection succeeded, so a failed
     * lookup stays recorded as no notch for the life of this instance.
     */
    private boolean isGetResult;
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * Holds the class loaded by the latest uncached lookup; getNotchHeight loads it again on each
     * call.
     */
    private Class hwNotchSizeUtil;

    /**
     * Reads the secure setting as an int, defaulting to 0 when it is absent; only the value 1
     * counts as hidden.
     */
    private boolean isHideNotch(Context context) {
        boolean hideNotch = false;
        int result = Settings.Secure.getInt(context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        if (result == 1) {
            hideNotch = true;
        }
        return hideNotch;
    }

    /**
     * Wraps the window's current params in a LayoutParamsEx and calls addHwFlags with
     * FLAG_NOTCH_SUPPORT on it. A null window returns at once. Where the wrapper class or method
     * is missing, each failure is only logged and the window is left as it was.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "HuaWei setFullScreenWindowLayoutInDisplayCutout ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "HuaWei setFullScreenWindowLayoutInDisplayCutout NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.d(TAG, "HuaWei setFullScreenWindowLayoutInDisplayCutout IllegalAccessException");
        } catch (InstantiationException e) {
            Log.d(TAG, "HuaWei setFullScreenWindowLayoutInDisplayCutout InstantiationException");
        } catch (InvocationTargetException e) {
            Log.d(TAG, "HuaWei setFullScreenWindowLayoutInDisplayCutout InvocationTargetException");
        } catch (Exception e) {
            Log.d(TAG, "HuaWei setFullScreenWindowLayoutInDisplayCutout other Exception");
        }
    }

    /**
     * Mirror of setFullScreenWindowLayoutInDisplayCutout that calls clearHwFlags to remove the
     * same bit.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setNotFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("clearHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "HuaWei setNotFullScreenWindowLayoutInDisplayCutout ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "HuaWei setNotFullScreenWindowLayoutInDisplayCutout NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.d(TAG, "HuaWei setNotFullScreenWindowLayoutInDisplayCutout IllegalAccessException");
        } catch (InstantiationException e) {
            Log.d(TAG, "HuaWei setNotFullScreenWindowLayoutInDisplayCutout InstantiationException");
        } catch (InvocationTargetException e) {
            Log.d(TAG, "HuaWei setNotFullScreenWindowLayoutInDisplayCutout InvocationTargetException");
        } catch (Exception e) {
            Log.d(TAG, "HuaWei setNotFullScreenWindowLayoutInDisplayCutout other Exception");
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void fullScreenDontUseStatus(Activity activity, OnNotchCallBack notchCallBack) {
        // Base setup and callback run first, so the callback receives the notch data before the
        // flag is cleared.
        super.fullScreenDontUseStatus(activity, notchCallBack);
        // After the first lookup this check hits the cache, so it costs no extra reflection.
        if (isNotchScreen(activity.getWindow())) {

            setNotFullScreenWindowLayoutInDisplayCutout(activity.getWindow());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void fullScreenUseStatus(Activity activity, OnNotchCallBack notchCallBack) {
        // As in fullScreenDontUseStatus, the callback fires before the flag is added.
        super.fullScreenUseStatus(activity, notchCallBack);
        if (isNotchScreen(activity.getWindow())) {

            setFullScreenWindowLayoutInDisplayCutout(activity.getWindow());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public int getNotchHeight(Window window) {
        if (!isNotchScreen(window)) {
            return 0;
        }
        // Starts as {0, 0} so every failed reflection path returns 0; only index 1 of the returned
        // array is read as the height.
        int[] notchHeight = new int[]{0, 0};
        try {
            // The outer catch of Throwable also swallows Errors such as LinkageError, which the
            // inner Exception handlers do not catch.
            try {
                hwNotchSizeUtil = window.getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = hwNotchSizeUtil.getMethod("getNotchSize");
                // The Class object is passed as the receiver; Method.invoke ignores the receiver
                // when the target method is static.
                notchHeight = (int[]) get.invoke(hwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "HuaWei getNotchHeight ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.d(TAG, "HuaWei getNotchHeight NoSuchMethodException");
            } catch (Exception e) {
                Log.d(TAG, "HuaWei getNotchHeight Exception");
            }
        } catch (Throwable ignore) {
        }
        Log.d(TAG, "HuaWei getNotchHeight notchHeight = " + String.valueOf(notchHeight[1]));
        return notchHeight[1];
    }

    @SuppressLint("DefaultLocale")
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean isNotchScreen(Window window) { // 判断是否有刘海
        boolean ret = false;
        // A cached answer returns before any reflection, including one cached after a failure.
        if(isGetResult){
            return isNotchInScreen;
        }
        try {
            try {
                hwNotchSizeUtil = window.getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                Object result = get.invoke(hwNotchSizeUtil);
                if (result != null) {
                    // Boolean.parseBoolean ignores case, so "TRUE" or "true" gives true and any
                    // other text gives false.
                    ret = Boolean.parseBoolean(result.toString());
                }
                this.isNotchInScreen = ret;
                isGetResult = true;
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "HuaWei isNotchScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.d(TAG, "HuaWei isNotchScreen NoSuchMethodException");
            } catch (Exception e) {
                Log.d(TAG, "HuaWei isNotchScreen Exception");
            }
        } catch (Throwable ignore) {
        }
        // Marks the answer as known even when reflection failed, leaving isNotchInScreen at false,
        // so at most one lookup happens per instance.
        isGetResult = true;
        Log.d(TAG, "HuaWei isNotchScreen isNotchInScreen = " + String.valueOf(isNotchInScreen));
        return this.isNotchInScreen;
    }
}

/*
 * Adds placeholder handling around the base full-screen setup. The no-status mode adds a fake
 * notch view through NotchStatusBarHelper when a notch is found, and the landscape variant removes
 * it again. Portrait reuses the no-status mode, and fullScreenUseStatus defers to the base, which
 * passes the notch height on as the top margin. getNotchHeight depends on isNotchScreen, whose
 * answer comes from reflection on the FtFeature class loaded through the window's class loader.
 */
package com.melranor.notchtools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * Detects the notch by reflecting a feature query with NOTCH_IN_SCREEN_VIVO. The answer is cached
 * per instance, and the height is a fixed dp value.
 */
@SuppressLint("DefaultLocale")
public class ScreenSupport_Vivo extends ScreenSupport_Base {

    private static final String TAG = "ScreenSupport_Vivo";
    private static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;//是否有凹槽
    private boolean isNotchInScreen;
    /**
     * Becomes true after the first lookup even if reflection failed, which fixes the answer at
     * false for this instance.
     */
    private boolean isGetResult;
    private Class ftFeature;

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void fullScreenDontUseStatus(Activity activity, OnNotchCallBack notchCallBack) {
        super.fullScreenDontUseStatus(activity, notchCallBack);
        if (isNotchScreen(activity.getWindow())) {
            NotchStatusBarHelper.setFakeNotchView(activity.getWindow());
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void fullScreenDontUseStatusForLandscape(Activity activity, OnNotchCallBack notchCallBack) {
        // The base landscape method dispatches to the fullScreenDontUseStatus override here, so
        // the placeholder is added first and then removed below.
        super.fullScreenDontUseStatusForLandscape(activity, notchCallBack);
        if (isNotchScreen(activity.getWindow())) {
            // 横屏时不显示刘海占位
            NotchStatusBarHelper.removeFakeNotchView(activity.getWindow());
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void fullScreenDontUseStatusForPortrait(Activity activity, OnNotchCallBack notchCallBack) {
        this.fullScreenDontUseStatus(activity, notchCallBack);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void fullScreenUseStatus(Activity activity, OnNotchCallBack notchCallBack) {
        super.fullScreenUseStatus(activity, notchCallBack);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public int getNotchHeight(Window window) {
        // 是否有刘海
        if (!isNotchScreen(window)) {
            return 0;
        }

        // Dp2Px computes (int)(dp * density + 0.5): at density 3.0 this is 81 + 0.5 = 81.5, giving
        // 81 px; at 2.75 it is 74.25 + 0.5 = 74.75, giving 74 px.
        return TinaNotchTools.getFullScreenTools().Dp2Px(window.getContext(),27);

    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean isNotchScreen(Window window) { // 判断是否有刘海
        if(isGetResult){
            return isNotchInScreen;
        }
        boolean ret = false;
        try {
            try {
                ftFeature = window.getContext().getClassLoader().loadClass("android.util.FtFeature");
                Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                // The Class object is passed as the receiver, which Method.invoke ignores only
                // when isFeatureSupport is static.
                Object result = get.invoke(ftFeature, NOTCH_IN_SCREEN_VIVO);
                if (result != null) {
                    // The result's string form is upper-cased before comparing, so a Boolean true
                    // or the text "true" both count as a notch.
                    ret = result.toString().toUpperCase().equals("TRUE");
                }
                this.isNotchInScreen = ret;
                isGetResult = true;
                Log.d(TAG, "Vivo hasNotchInScreen 111111111111111 " + String.valueOf(isNotchInScreen));
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "Vivo hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.d(TAG, "Vivo hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                Log.d(TAG, "Vivo hasNotchInScreen Exception");
            }
        } catch (Throwable ignore) {
        }
        // Also reached after a failed lookup, so no further reflection is attempted on this
        // instance.
        isGetResult = true;
        return this.isNotchInScreen;
    }

}

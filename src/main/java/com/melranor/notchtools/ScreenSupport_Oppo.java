/*
 * Detects a notch by asking the PackageManager for a system feature on every isNotchScreen call,
 * without caching, and reports a constant height when one exists. The no-status mode runs the base
 * setup and then adds a placeholder view through NotchStatusBarHelper.setFakeNotchView. The
 * landscape variant removes that placeholder, portrait reuses the no-status mode, and
 * fullScreenUseStatus simply defers to the base.
 */
package com.melranor.notchtools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.Window;

public class ScreenSupport_Oppo extends ScreenSupport_Base {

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
        // The base landscape method calls this.fullScreenDontUseStatus, which resolves to the
        // override above. The placeholder is therefore added first and then removed by the next
        // step.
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

    @Override
    public void fullScreenUseStatus(Activity activity, OnNotchCallBack notchCallBack) {
        super.fullScreenUseStatus(activity, notchCallBack);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public int getNotchHeight(Window window) {
        if (!isNotchScreen(window)) {
            return 0;
        }
        // fixed notch height in pixels
        return 80;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean isNotchScreen(Window window) { // 判断是否有刘海
        boolean ret = false;
        // A null window gives false instead of throwing.
        if(null == window){
            return ret;
        }
        ret = window.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        Log.d("TAG", "Oppo hasNotchInScreen 111111111111111 " + String.valueOf(ret));
        return ret;
    }


}

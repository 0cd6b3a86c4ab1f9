/*
 * Default full-screen behaviour shared by the device-specific screen supports. Each full-screen
 * mode calls NotchStatusBarHelper.setFullScreenWithSystemUi on the activity's window, then reports
 * the notch through a NotchProperty passed to the callback. The bind helpers call getNotchHeight
 * and isNotchScreen, which the subclasses override. Subclasses usually call super first and then
 * change the window further. The landscape and portrait variants fall back to
 * fullScreenDontUseStatus, so an override of that method also changes them.
 */
package com.melranor.notchtools;

import android.app.Activity;
import android.view.Window;

public abstract class ScreenSupport_Base implements IScreenSupport {

    @Override
    public void fullScreenDontUseStatus(Activity activity, OnNotchCallBack notchCallBack) {
        // Both full-screen modes make the same window call with false; they differ only in whether
        // the callback's property carries a top margin.
        NotchStatusBarHelper.setFullScreenWithSystemUi(activity.getWindow(), false);
        onBindCallBackWithNotchProperty(activity, notchCallBack);
    }

    @Override
    public void fullScreenDontUseStatusForLandscape(Activity activity, OnNotchCallBack notchCallBack) {
        this.fullScreenDontUseStatus(activity, notchCallBack);
    }

    @Override
    public void fullScreenDontUseStatusForPortrait(Activity activity, OnNotchCallBack notchCallBack) {
        this.fullScreenDontUseStatus(activity, notchCallBack);
    }

    @Override
    public void fullScreenUseStatus(Activity activity, OnNotchCallBack notchCallBack) {
        NotchStatusBarHelper.setFullScreenWithSystemUi(activity.getWindow(), false);
        // the notch height is passed on as the top margin
        onBindCallBackWithNotchProperty(activity,getNotchHeight(activity.getWindow()), notchCallBack);
    }

    @Override
    public int getStatusHeight(Window window) {
        return NotchStatusBarHelper.getStatusBarHeight(window.getContext());
    }

    /**
     * Notch height and notch flag come from the subclass overrides, so the values depend on the
     * concrete class. In the use-status path getNotchHeight also produced the height argument, so
     * it runs twice per call.
     */
    protected void onBindCallBackWithNotchProperty(Activity activity, int height, OnNotchCallBack notchCallBack){
        // Without a callback nothing is built and no notch query runs.
        if(null == notchCallBack){
            return;
        }
        NotchProperty notchProperty = new NotchProperty();
        notchProperty.setNotchHeight(getNotchHeight(activity.getWindow()));
        notchProperty.setNotch(isNotchScreen(activity.getWindow()));
        notchProperty.setMarginTop(height);
        if(null != notchCallBack){
            notchCallBack.onNotchPropertyCallback(notchProperty);
        }
    }

    /**
     * Same as the overload above, but the margin keeps its default of 0; fullScreenDontUseStatus
     * uses this one.
     */
    protected void onBindCallBackWithNotchProperty(Activity activity, OnNotchCallBack notchCallBack){
        if(null == notchCallBack){
            return;
        }
        NotchProperty notchProperty = new NotchProperty();
        notchProperty.setNotchHeight(getNotchHeight(activity.getWindow()));
        notchProperty.setNotch(isNotchScreen(activity.getWindow()));
        if(null != notchCallBack){
            notchCallBack.onNotchPropertyCallback(notchProperty);
        }
    }
}

/*
 * Lazily created singleton that forwards each IScreenSupport call to one implementation chosen on
 * first use. checkScreenSupportInit makes the choice from the SDK level. Below O it uses
 * ScreenSupport_Common. From O up to P it goes through the DeviceTools checks in order (isHuaWei,
 * isMiui, isVivo, isOppo, isMeizu), falling back to ScreenSupport_Common. From P on it uses
 * ScreenSupport_PVersion. Once set, the delegate is never replaced, so the first call fixes it for
 * the rest of the process. The one-argument overloads pass a null callback.
 */
package com.melranor.notchtools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Window;

public class TinaNotchTools implements IScreenSupport {

    public final static String NOTCH_CONTAINER = "notch_con_tag";

    public static final int VERSION_P = Build.VERSION_CODES.P;
    // 当前sdk版本
    private final static int CURRENT_SDK = android.os.Build.VERSION.SDK_INT;

    /**
     * Created on first getFullScreenTools call and kept for the life of the process.
     */
    private static TinaNotchTools sFullScreenTools = null;

    private boolean mHasJudge;
    private boolean mIsNotchScreen;

    /**
     * Null until the first call that needs it; checkScreenSupportInit sets it exactly once.
     */
    private IScreenSupport notchScreenSupport = null;

    private TinaNotchTools(){

    }

    private void checkScreenSupportInit(Window window){
        // An existing delegate returns at once, so the SDK and device checks run at most once per
        // instance.
        if(null != notchScreenSupport){
            return;
        }
        // O 以下使用通用处理
        if(CURRENT_SDK < Build.VERSION_CODES.O){// O
            Log.d("Tina", "TinaNotchTools checkScreenSupportInit O- isHuaWei");
            notchScreenSupport = new ScreenSupport_Common();
        }
        else if(CURRENT_SDK < VERSION_P){ // p 以下适配
            DeviceTools deviceTools = DeviceTools.getInstance();
            if(deviceTools.isHuaWei()){
                Log.d("Tina", "TinaNotchTools checkScreenSupportInit p- isHuaWei");
                notchScreenSupport = new ScreenSupport_HuaWei();
            }
            else if(deviceTools.isMiui()){
                Log.d("Tina", "TinaNotchTools checkScreenSupportInit p- isMiui");
                notchScreenSupport = new ScreenSupport_XiaoMi();
            }
            else if(deviceTools.isVivo()){
                Log.d("Tina", "TinaNotchTools checkScreenSupportInit p- isVivo");
                notchScreenSupport = new ScreenSupport_Vivo();
            }
            else if(deviceTools.isOppo()){
                Log.d("Tina", "TinaNotchTools checkScreenSupportInit p- isOppo");
                notchScreenSupport = new ScreenSupport_Oppo();
            }
            else if(deviceTools.isMeizu()){
                Log.d("Tina", "TinaNotchTools checkScreenSupportInit p- isMeizu");
                notchScreenSupport = new ScreenSupport_Meizu();
            }
            else{
                Log.d("Tina", "TinaNotchTools checkScreenSupportInit p- common");
                notchScreenSupport = new ScreenSupport_Common();
            }
        }
        else if(CURRENT_SDK >= VERSION_P){
            Log.d("Tina", "TinaNotchTools checkScreenSupportInit p");
            notchScreenSupport = new ScreenSupport_PVersion();
        }
    }

    /**
     * 获取到{@link TinaNotchTools}
     */
    public static TinaNotchTools getFullScreenTools() {
        if (sFullScreenTools == null) {
            synchronized (TinaNotchTools.class) {
                // Checked again inside the lock so two threads that both saw null create only one
                // instance.
                if (sFullScreenTools == null) {
                    sFullScreenTools = new TinaNotchTools();
                }
            }
        }
        return sFullScreenTools;
    }

    /**
     * 是否开启显示导航栏
     *
     * @param navigation true:开启显示导航栏; false:禁止显示导航栏
     * @return TinaNotchTools
     */
    public TinaNotchTools showNavigation(boolean navigation) {
        // Writes a static field shared process-wide rather than per-instance state, and returns
        // this so calls can be chained.
        NotchStatusBarHelper.sShowNavigation = navigation;
        return this;
    }

    public int Px2Dp(Context context, float px){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 81 px at density 2.0
        // gives 40.5 + 0.5 = 41 dp.
        return (int)(px/scale + 0.5f); //四舍五入
    }

    public int Dp2Px(Context context, float dp){
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 1.5 gives 15 + 0.5 = 15.5, truncated to 15 px.
        return (int)(dp*scale + 0.5f); //四舍五入
    }

    /**
     * 全屏显示(默认无刘海)
     *
     * @param activity Activity
     */
    public void fullScreenDontUseStatus(Activity activity) {
        fullScreenDontUseStatus(activity, null);
    }

    @Override
    public void fullScreenDontUseStatus(Activity activity, OnNotchCallBack callBack){
        // Each public entry point repeats this lazy setup so any of them may be called first.
        if(null == notchScreenSupport){
            checkScreenSupportInit(activity.getWindow());
        }
        if(null != notchScreenSupport){
            notchScreenSupport.fullScreenDontUseStatus(activity, callBack);
        }
    }

    public void fullScreenDontUseStatusForLandscape(Activity activity){
        fullScreenDontUseStatusForLandscape(activity, null);
    }

    @Override
    public void fullScreenDontUseStatusForLandscape(Activity activity, OnNotchCallBack callBack) {
        if(null == notchScreenSupport){
            checkScreenSupportInit(activity.getWindow());
        }
        if(null != notchScreenSupport){
            notchScreenSupport.fullScreenDontUseStatusForLandscape(activity, callBack);
        }
    }

    public void fullScreenDontUseStatusForPortrait(Activity activity){
        fullScreenDontUseStatusForPortrait(activity, null);
    }

    @Override
    public void fullScreenDontUseStatusForPortrait(Activity activity, OnNotchCallBack callBack) {
        // Goes through fullScreenDontUseStatus instead of the delegate's portrait method, so the
        // delegate's portrait override is not reached from here.
        this.fullScreenDontUseStatus(activity, callBack);
    }

    /**
     * 全屏显示(默认有刘海)
     *
     * @param activity Activity
     */
    public void fullScreenUseStatus(Activity activity) {
        fullScreenUseStatus(activity, null);
    }

    @Override
    public void fullScreenUseStatus(Activity activity, OnNotchCallBack callBack){
        if(null == notchScreenSupport){
            checkScreenSupportInit(activity.getWindow());
        }
        if(null != notchScreenSupport){
            notchScreenSupport.fullScreenUseStatus(activity, callBack);
        }
    }

    @Override
    public int getNotchHeight(Window window){
        if(null == notchScreenSupport){
            checkScreenSupportInit(window);
        }
        if(null != notchScreenSupport){
            return notchScreenSupport.getNotchHeight(window);
        }
        return 0;
    }

    @Override
    public int getStatusHeight(Window window){
        // Reads the status bar height straight from NotchStatusBarHelper without consulting the
        // delegate.
        return NotchStatusBarHelper.getStatusBarHeight(window.getContext());
    }

    @Override
    public boolean isNotchScreen(Window window){
        // mHasJudge is only set when no delegate exists. With a delegate, each call asks it again
        // and relies on the delegate's own caching.
        if(!mHasJudge) {
            if(null == notchScreenSupport){
                checkScreenSupportInit(window);
            }
            if(null != notchScreenSupport){
                mIsNotchScreen = notchScreenSupport.isNotchScreen(window);
            }
            else{
                mHasJudge = true;
                mIsNotchScreen = false;
            }
        }
        return mIsNotchScreen;
    }
}

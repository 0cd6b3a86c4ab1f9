/*
 * Static setup hooks. doApplicationInit does nothing. doActivityInit stores the activity and, on
 * Android 9 and later, lets its window draw into the display cutout, full screen with a
 * translucent navigation bar.
 */
package com.melranor.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.WindowManager;

public class BaseExtend {
    /**
     * 应用初始化，当前不做处理
     *
     * @param app 主Application实例
     */
    public static void doApplicationInit(Application app) {
    }

    /**
     * Assigned by doActivityInit before initDisplayCutoutMode reads it, so the cutout setup must
     * not run before this is set.
     */
    public static Activity mActivity;

    /**
     * 活动初始化，可以设置全屏特性
     *
     * @param activity 主Activity实例
     */
    public static void doActivityInit(Activity activity) {
        mActivity = activity;
        initDisplayCutoutMode();
    }

    @TargetApi(Build.VERSION_CODES.P)
    @SuppressLint("InlinedApi")
    private static void initDisplayCutoutMode(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //允许内容延伸到刘海区域
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            mActivity.getWindow().setAttributes(lp);
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 半透明导航栏
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}

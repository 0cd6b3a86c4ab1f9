/*
 * A launch screen: when LaunchActivity calls doLauncherMainActivity, it starts BaseActivity and
 * finishes itself, so back navigation does not return to the splash.
 */
package com.melranor.addmodule.commonsdk;

import android.app.Activity;
import android.content.Intent;

import com.teldanex.proxy.LaunchActivity;

public class SplashActivity extends LaunchActivity {

    /**
     * 启动闪屏界面后， 需要重写这个方法，动作就是启动Unity主界面
     */
    @Override
    public void doLauncherMainActivity(Activity activity) {
        //去开始主activity
        startActivity(new Intent(this,
                BaseActivity.class));
        this.finish();
    }
}

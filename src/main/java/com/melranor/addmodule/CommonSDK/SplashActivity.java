/*
 * When LaunchActivity calls doLauncherMainActivity, starts BaseActivity and finishes the splash
 * screen so Back does not return to it.
 */
package com.melranor.addmodule.CommonSDK;

import android.app.Activity;
import android.content.Intent;

import com.teldanex.proxy.LaunchActivity;

public class SplashActivity extends LaunchActivity {

	@Override
	public void doLauncherMainActivity(Activity activity) {
		Intent intent = new Intent(SplashActivity.this, BaseActivity.class);
		startActivity(intent);
		finish();
	}
}

/*
 * Splash screen on a white background that, when the QuickSDK splash ends, calls the
 * doLauncherMainActivity hook and then finishes itself.
 */
package com.teldanex.proxy;

import android.app.Activity;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class LaunchActivity extends QuickSdkSplashActivity {
	@Override
	public int getBackgroundColor()
	{
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		doLauncherMainActivity(this);
		finish();
	}

	public void doLauncherMainActivity(Activity activity){
	}
}

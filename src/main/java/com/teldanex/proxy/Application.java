/*
 * Stores itself in a static field, then runs QuickSDK's application setup.
 */
package com.teldanex.proxy;

import com.quicksdk.QuickSdkApplication;

public class Application extends QuickSdkApplication {

	public static Application instance;

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
	}
}

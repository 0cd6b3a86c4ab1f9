/*
 * Application subclass whose onCreate override leaves its body empty.
 */
package com.melranor.addmodule.CommonSDK;

import android.app.Application;

public class BaseApplication extends Application {

	@Override
	public void onCreate() {
	}
}

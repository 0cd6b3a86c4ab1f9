/*
 * Application subclass whose onCreate is empty, so app startup runs no code of its own here.
 */
package com.melranor.addmodule.commonsdk;

import android.app.Application;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
    }
}

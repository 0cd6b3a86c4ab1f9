/*
 * Holds process-wide references to the current Activity and Application, plus one lazily created
 * AddModuleInterface. Callers store the references through OnActivityCreate and
 * OnApplicationCreate. The static getters return whatever was stored last, or null before the
 * first call. The remaining lifecycle methods have empty bodies, so calling them has no effect
 * here.
 */
package com.melranor.addmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AddModuleInterface {
    /**
     * Static, so a value stored through any instance is seen by every caller of GetActivity.
     */
    private static Activity activityInstance;
    private static Application application;

    private static AddModuleInterface instance;

    public static Activity GetActivity() {
        return activityInstance;
    }

    public static Application GetApplication() {
        return application;
    }

    /**
     * Creates the instance on the first call and returns the same one on later calls.
     */
    public static AddModuleInterface GetInterface() {
        if(instance == null){
            instance = new AddModuleInterface();
        }
        return instance;
    }

    public void OnActivityCreate(Activity activity){
        activityInstance = activity;
    }

    public void OnApplicationCreate(Application app){
        application = app;
    }

    public void onActivityDuplicat(Activity activity) {
    	
    };
    public void onActivityResult(int requestCode, int resultCode, Intent data) {};
    public void onBackPressed() {};
    public void onCreate() {};
    public void onDestroy() {};
    public void onFinish() {};
    public void onNewIntent(Intent intent) {};
    public void onNewIntent(final Context context, final Intent intent) {};
    public void onPause() {};
    public void onRequestPemissionResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    };
    public void onRestart() {};
    public void onResume() {};
    public void onSaveInstanceState(Bundle outState) {};
    public void onStart() {};
    public void onStop() {};
    public void onWindowFocusChanged(boolean hasFocus) {};
}

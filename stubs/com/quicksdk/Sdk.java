// Stand-in for the channel SDK's lifecycle and init (com.quicksdk.Sdk): each call is logged; init succeeds
// through the registered InitNotifier; exit only logs the channel's dialog, which a test confirms.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.notifier.InitNotifier;

/**
 * Each call only logs; init also reports success at once through QuickSDK's registered
 * InitNotifier, calling onSuccess before init returns and doing nothing more when none is
 * registered.
 */
public class Sdk {
    static final String TAG = "QuickSDK";
    private static Sdk instance;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init productCode=" + productCode + " productKey=" + productKey);
        InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit: the channel's exit dialog is shown");
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getLocalClassName());
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent.getAction());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}

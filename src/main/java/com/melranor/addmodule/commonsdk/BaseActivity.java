/*
 * Connects a Unity player activity to the ActivityProxy and Bridge layers. Every lifecycle
 * override calls super first and then the matching ActivityProxy method. In onCreate it also
 * registers a Bridge.Listener whose callbacks send named messages to Unity through
 * Delegate.sendToUnity. The switch-account callback writes Delegate.savedToken, which
 * Delegate.login later reads, so the two classes share that field.
 */
package com.melranor.addmodule.commonsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.melranor.base.UnityPlayerActivity;
import com.teldanex.proxy.ActivityProxy;
import com.teldanex.proxy.classs.Bridge;

/**
 * Unity main activity. Each lifecycle callback runs the Unity superclass first and then forwards
 * to ActivityProxy. Bridge callbacks are turned into messages for Unity.
 */
public class BaseActivity extends UnityPlayerActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ActivityProxy.onConfigChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ActivityProxy.onCreate receives the activity only after Unity's own onCreate has run.
        // The listener below is created and registered after that call, and a new one is made on
        // every onCreate.
        ActivityProxy.onCreate(this, bundle);

        // 设置回调监听
        Bridge.Listener listener = new Bridge.Listener() {
            @Override
            public void onExit(boolean noChannelExitDialog) {
                // A true flag selects the Need_Exit_Yourself message and false selects the plain
                // Exit message; both carry empty arguments.
                if (noChannelExitDialog) {
                    Delegate.sendToUnity("Common_Android_SDK_Need_Exit_Yourself", "", "");
                } else {
                    Delegate.sendToUnity("Common_Android_SDK_Exit", "", "");
                }
            }

            @Override
            public void onLogin(String token) {
                // The token is sent in both message arguments.
                Delegate.sendToUnity("Common_Android_SDK_Login_Info", token, token);
            }

            @Override
            public void onLoginCancle() {
                Delegate.sendToUnity("Common_Android_SDK_Login_Cancle", "", "");
            }

            @Override
            public void onLoginFail() {
                Delegate.sendToUnity("Common_Android_SDK_Login_Fail", "", "");
            }

            @Override
            public void onLogout() {
                // Logout sends the same back-to-login message as switch account, but it leaves
                // Delegate.savedToken untouched, so the next login still goes through Bridge.login
                // unless a switched token is already stored.
                Delegate.sendToUnity("Common_Android_Need_Back_To_Login", "", "");
            }


            @Override
            public void onSwitchAccount(String token) {
                // The token is kept so the next Delegate.login hands it straight to Unity instead
                // of opening the login screen. Unity is told to go back to login first.
                Delegate.savedToken=token;
                Delegate.sendToUnity("Common_Android_Need_Back_To_Login", "", "");
            }
        };
        // Until this call runs, no listener exists to relay Bridge results to Unity.
        Bridge.SetListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityProxy.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityProxy.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityProxy.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This log line runs before super, on every permission result.
        Log.e("yiyou", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code, permissions and results reach ActivityProxy unchanged, after the Unity
        // superclass has handled them.
        ActivityProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ActivityProxy.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityProxy.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityProxy.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityProxy.onStop();
    }
}

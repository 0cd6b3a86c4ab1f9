/*
 * Forwards this activity's lifecycle and system callbacks to ActivityProxy and turns Bridge
 * account events into messages for Unity. Each override calls the superclass first and then the
 * proxy, except onBackPressed, which only calls the superclass. onCreate registers the Bridge
 * listener, whose callbacks send JSON events through Delegate.sendToUnity. An account switch also
 * stores its user info in Delegate.savedToken for the next Delegate.login.
 */
package com.melranor.addmodule.CommonSDK;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.melranor.base.ActivityExtend;
import com.teldanex.proxy.ActivityProxy;
import com.teldanex.proxy.classs.Bridge;

public class BaseActivity extends ActivityExtend {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The activity result is passed on unchanged after the superclass has handled it.
		super.onActivityResult(requestCode, resultCode, data);
		ActivityProxy.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ActivityProxy.onConfigChanged(newConfig);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityProxy.onCreate(this, savedInstanceState);
		Bridge.SetListener(new Bridge.Listener() {

			@Override
			public void onExit(boolean noChannelExitDialog) {
				// A true flag is reported as onExitNeedPrompt and false as onExit, each with empty
				// data fields.
				if (noChannelExitDialog) {
					Delegate.sendToUnity("onExitNeedPrompt", "", "");
				} else {
					Delegate.sendToUnity("onExit", "", "");
				}
			}

			@Override
			public void onLogin(String userInfo) {
				// The same user info string fills both data1 and data2 of the event.
				Delegate.sendToUnity("onLoginResult", userInfo, userInfo);
			}

			@Override
			public void onLoginCancle() {
				Delegate.sendToUnity("onLoginCancle", "", "");
			}

			@Override
			public void onLoginFail() {
				Delegate.sendToUnity("onLoginFail", "", "");
			}

			@Override
			public void onLogout() {
				Delegate.sendToUnity("onLogoutResult", "", "");
			}

			@Override
			public void onSwitchAccount(String userInfo) {
				// The user info is not sent with this event; Delegate.login later reports it as
				// onLoginResult and then clears it.
				Delegate.savedToken = userInfo;
				Delegate.sendToUnity("onSwitchAccount", "", "");
			}

		});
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
		Log.e("yiyou", "onRequestPermissionsResult");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ActivityProxy.onWindowFocusChanged(hasFocus);
	}

}

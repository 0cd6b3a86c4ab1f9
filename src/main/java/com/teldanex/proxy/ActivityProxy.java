/*
 * Static relay that forwards the host activity's lifecycle, new-intent and activity-result events
 * to the QuickSDK Sdk singleton and drives SDK start-up. onCreate must run first: it stores the
 * activity in mainActivity, which every other forwarder and callback uses, then checks the
 * phone-state and storage permissions on Android 6.0 and above. Once the permissions are granted,
 * or after an activity result with code 5433, doSdkInitAfterGetOVERLAY registers notifiers that
 * turn SDK init, login, logout, switch-account and exit events into Proxy flags or Bridge calls.
 * sdkInit then loads product settings from assets into Config and initializes the SDK once.
 */
package com.teldanex.proxy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.teldanex.proxy.classs.Bridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProxy  {
	/**
	 * Set by onCreate and read by every forwarder and notifier; any call made before onCreate
	 * passes null to the SDK.
	 */
	private static Activity mainActivity;
	/**
	 * Guards sdkInit so Sdk.init runs at most once per process, although setup can be reached from
	 * several paths.
	 */
	private static boolean sdkInited = false;
	private static Handler mHandler;
	public static void onStart() {
		Sdk.getInstance().onStart(mainActivity);
	}

	public static void onResume() {
		Sdk.getInstance().onResume(mainActivity);
	}

	public static void onPause() {
		Sdk.getInstance().onPause(mainActivity);
	}

	public static void onStop() {
		Sdk.getInstance().onStop(mainActivity);
	}

	public static void onDestroy() {
		Sdk.getInstance().onDestroy(mainActivity);
	}

	public static void onRestart() {
		Sdk.getInstance().onRestart(mainActivity);
	}

	public static void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Sdk.getInstance().onActivityResult(mainActivity, requestCode,
				resultCode, data);
		// Result code 5433 re-enters SDK setup: after a 500 ms delay on the main looper, the setup
		// runs through runOnUiThread on the stored activity.
		if (requestCode == 5433) {
			mHandler = new Handler(Looper.getMainLooper());
			mHandler.postDelayed(new Runnable() {
				public void run() {
					mainActivity.runOnUiThread(new Runnable() {
						public void run() {
							doSdkInitAfterGetOVERLAY();
						}
					});
				}
			}, 500L);
		}
	}

	public static void onConfigChanged(Configuration newConfig) {
	}

	public static void onCreate(Activity activity, Bundle bundle) {
		mainActivity = activity;
		Log.e("Unity", "call sdk.onCreate");
		// The SDK's own onCreate is forwarded before any permission check or init.
		Sdk.getInstance().onCreate(mainActivity);
		
		// On API 23 and above both permissions must be granted at runtime before init, and any
		// exception from the check falls back to asking for them; below that level init starts at
		// once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        try {
				if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
						activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					doSdkInitAfterGetPermission();
				} else {
					// Request code 1; the answer comes back through onRequestPermissionsResult.
					activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			}catch (Exception e) {
	        	 activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		}else{
			doSdkInitAfterGetPermission();
		}
	}

	private static void doSdkInitAfterGetPermission(){
		doSdkInitAfterGetOVERLAY();
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Only the first result is checked, and an empty array, as delivered when the request is
		// interrupted, counts as granted; a denied first permission ends the process.
		if(grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED){
			doSdkInitAfterGetPermission();
		}else{
			System.exit(0);
		}
	}
	
	/**
	 * Registers every notifier before calling sdkInit, so the handlers are in place before the SDK
	 * is initialized.
	 */
	private static void doSdkInitAfterGetOVERLAY(){
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onFailed(String message,
					String trace) {
				Log.e("teldanex", "sdk init error =" + message
						+ trace);
			}
			@Override
			public void onSuccess() {
				Log.e("teldanex", "sdk init ok");
				// Marks init as done and replays a login that Proxy.doLogin deferred while init
				// was pending.
				Proxy.initSuccess = true;
				if (Proxy.initSuccessNeedCallLogin == true) {
					Proxy.doLogin(mainActivity);
				}
			}
		});
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onCancel() {
				Bridge.onLoginCancle();
			}
			@Override
			public void onFailed(String message,
					String trace) {
				Bridge.onLoginFail();
			}
			@Override
			public void onSuccess(UserInfo userInfo) {
				// The login result goes to Bridge as JSON with uid, token and channel type; if a
				// JSONException occurs, no event is sent.
				try {
					JSONObject jo = new JSONObject();
					jo.put("uid", userInfo.getUID());
					jo.put("token", userInfo.getToken());
					jo.put("channel", Extend.getInstance().getChannelType());
					Bridge.onLogin(jo);
				} catch (JSONException e) {
				}
			}
		});
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onFailed(String message,
					String trace) {
			}

			@Override
			public void onSuccess() {
				Bridge.onLogout();
			}
		});

		QuickSDK.getInstance().setSwitchAccountNotifier(
				new SwitchAccountNotifier() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onFailed(String message,
							String trace) {
					}

					@Override
					public void onSuccess(UserInfo userInfo) {
						// Uses the same JSON shape as login and sends it to
						// Bridge.onSwitchAccount.
						try {
							JSONObject jo = new JSONObject();
							jo.put("uid", userInfo.getUID());
							jo.put("token", userInfo.getToken());
							jo.put("channel", Extend.getInstance()
									.getChannelType());
							Bridge.onSwitchAccount(jo);
						} catch (JSONException e) {
						}
					}
				});

		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onFailed(String message,
					String trace) {
			}

			@Override
			public void onSuccess() {
				// Passes false here, whereas Proxy.doExit passes true when the SDK shows no exit
				// dialog.
				Bridge.onExit(false);
			}
		});

		// On API 23 and above init is posted through runOnUiThread, which runs it immediately when
		// already on the UI thread; below that level it runs inline.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					sdkInit();
				}
			});
		} else
			sdkInit();
	}

	private static void sdkInit() {
		if (sdkInited) {
			return;
		}

		Extend.getInstance().getExtrasConfig("channel");
		// Assets override the Config defaults in order, and a throw skips the remaining reads. For
		// example, a missing quickcode.txt leaves both the product code and the key at their
		// defaults, while SUBSDK already holds the content of subsdk.txt.
		try {
			// 从 assets 读取配置
			Config.SUBSDK = readFileFromAssets(mainActivity, "subsdk.txt");
			Config.QUICK_PRODUCT_CODE = readFileFromAssets(mainActivity,
					"quickcode.txt");
			Config.QUICK_PRODUCT_KEY = readFileFromAssets(mainActivity,
					"quickkey.txt");
		} catch (Exception e) {

		}
		Log.e("Unity", "call sdk init, pcode=" + Config.QUICK_PRODUCT_CODE);
		Sdk.getInstance().init(mainActivity, Config.QUICK_PRODUCT_CODE,
				Config.QUICK_PRODUCT_KEY);
		// Set only after init returns, so if init throws the guard stays open.
		sdkInited = true;
	}

	/**
	 * Reads the whole asset in 2048-byte chunks and decodes it with the platform default charset.
	 * Returns null for a null activity or name, and throws IOException when the asset cannot be
	 * opened. The text is returned as is, including any trailing newline.
	 */
	public static String readFileFromAssets(Activity activity, String file_name)
			throws IOException {
		if (activity == null || file_name == null)
			return null;
		AssetManager assetMgr = activity.getAssets();

		InputStream is;

		is = assetMgr.open(file_name);

		byte[] buf = new byte[2048];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((len = is.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		bos.close();
		is.close();
		return bos.toString();

	}
}

/*
 * Static entry points for Unity that run account, payment and role calls on the Unity activity's
 * UI thread and report results back as JSON events. Payment and role-data calls parse a JSON
 * string on the calling thread, copy its fields into a shared RoleInfo and a new PayInfo, and pass
 * them to Bridge. savedToken links BaseActivity's account-switch callback with login: a switch
 * stores the user info, and the next login returns it to Unity instead of calling Bridge.
 */
package com.melranor.addmodule.CommonSDK;

import android.util.Log;

import com.melranor.addmodule.SDKDelegateBase;
import com.teldanex.proxy.classs.Bridge;
import com.teldanex.proxy.classs.PayInfo;
import com.teldanex.proxy.classs.RoleInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class Delegate extends SDKDelegateBase {

	public static String savedToken = "";
	/**
	 * Shared by pay and submitRoleData, so a payment sends the role fields from the latest role
	 * submission, with balance and VIP level replaced by the payment's values.
	 */
	private static RoleInfo info = new RoleInfo();
	
	public static void exit() {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bridge.exit(UnityPlayer.currentActivity);
			}
		});
	}

	public static void login() {
		UnityPlayer.currentActivity.runOnUiThread( 
			new Runnable() {

				@Override
				public void run() {
					UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// A token saved by an account switch is reported as the login result
							if (savedToken.length() > 0) {
								sendToUnity("onLoginResult", savedToken, savedToken);
								// Clearing the token makes the following login go to Bridge again.
								savedToken = "";
							} else {
								Bridge.login(UnityPlayer.currentActivity);
							}
						}
					});
				}
			}
		);
	}

	
	public static void logout() {
		UnityPlayer.currentActivity.runOnUiThread(
			new Runnable() {

				@Override
				public void run() {
					Bridge.logout(UnityPlayer.currentActivity);
				}
			}
		);
	}

	public static void pay(String jsonArgs) throws JSONException {
		// Malformed JSON throws here, on the caller's thread, before anything is posted to the UI
		// thread.
		final JSONObject jsonObj = new JSONObject(jsonArgs);
		UnityPlayer.currentActivity.runOnUiThread(
			new Runnable() {

				@Override
				public void run() {
					// A missing or mistyped key throws inside this block, so Bridge.pay is skipped
					// and the error is only logged.
					try {
						info.setBalance(jsonObj.getLong("coinNum"));
						info.setVipLevel(jsonObj.getInt("vipLevel"));
						PayInfo payInfo = new PayInfo();
						payInfo.setCpOrder(jsonObj.getString("orderID"));
						payInfo.setProductName(jsonObj.getString("productName"));
						payInfo.setProductDes(jsonObj.getString("productDesc"));
						payInfo.setProductID(jsonObj.getString("productId"));
						// Each order is sent as one unit at the parsed price, narrowed from double
						// to float; for example "price": 6 becomes 6.0f.
						payInfo.setCount(1);
						payInfo.setAmount((float) jsonObj.getDouble("price"));
						payInfo.setExtension(jsonObj.getString("extensionParams"));
						Log.e("quick", "Bridge.pay");
						Bridge.pay(UnityPlayer.currentActivity, info, payInfo);
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("quick", e.toString());
						Log.e("quick", e.getStackTrace().toString());
					}
				}
			}
		);
	}

	/**
	 * Has the same static signature as SDKDelegateBase.sendToUnity, so calls written inside this
	 * class use this copy, which sends the same event, data1 and data2 JSON to the NativeMsgRecive
	 * object.
	 */
	public static void sendToUnity(String event, String data1, String data2) {
		JSONObject json = new JSONObject();
		try {
			json.put("event", event);
			json.put("data1", data1);
			json.put("data2", data2);
		} catch (JSONException e) {
			return;
		}

		UnityPlayer.UnitySendMessage("NativeMsgRecive", "OnCommonJsonMsg", json.toString());
	}

	public static void submitRoleData(String jsonArgs) throws JSONException {
		final JSONObject jsonObj = new JSONObject(jsonArgs);
		UnityPlayer.currentActivity.runOnUiThread(
			new Runnable() {

				@Override
				public void run() {
					try {
						// Any submitType other than CreateRole, LevelUp or EnterGame is sent as
						// Unknow.
						RoleInfo.SubmitType submitType = RoleInfo.SubmitType.Unknow;
						String st = jsonObj.getString("submitType");
						if (st.equals("CreateRole")) {
							submitType = RoleInfo.SubmitType.CreateRole;
						} else if (st.equals("LevelUp")) {
							submitType = RoleInfo.SubmitType.LevelUp;
						} else if (st.equals("EnterGame")) {
							submitType = RoleInfo.SubmitType.EnterGame;
						}

						info.setSubmitType(submitType);
						// These keys are required: a missing one throws before
						// Bridge.submitRoleInfo, yet fields already set on the shared info keep
						// their new values.
						info.setServerName(jsonObj.getString("serverName"));
						info.setRoleName(jsonObj.getString("roleName"));
						info.setRoleID(jsonObj.getString("roleId"));
						info.setGender(RoleInfo.Gender.Unknow);
						info.setBalance(jsonObj.getLong("coinNum"));
						info.setVipLevel(jsonObj.getInt("vipLevel"));
						info.setRoleLevel(jsonObj.getInt("roleLevel"));
						info.setServerID(jsonObj.getString("serverId"));
						info.setRoleCreateTime(jsonObj.getLong("createRoleTime"));
						info.setSdkUID(jsonObj.getString("thirdUid"));
						
						// Optional keys are copied only when present; when absent, the shared info
						// keeps any value from an earlier submission.
						if(jsonObj.has("partyID")) {
							info.setPartyID(jsonObj.getString("partyID"));
						}
						if(jsonObj.has("partyName")) {
							info.setPartyName(jsonObj.getString("partyName"));
						}
						if(jsonObj.has("partyRoleId")) {
							info.setPartyRoleID(jsonObj.getString("partyRoleId"));
						}
						if(jsonObj.has("partyRoleName")) {
							info.setPartyRoleName(jsonObj.getString("partyRoleName"));
						}
						if(jsonObj.has("power")) {
							info.setPower(jsonObj.getLong("power"));
						}
						if(jsonObj.has("professionID")) {
							info.setProfessionID(jsonObj.getString("professionID"));
						}
						if(jsonObj.has("professionName")) {
							info.setProfessionName(jsonObj.getString("professionName"));
						}
						if(jsonObj.has("friendList")) {
							info.setFriendList(jsonObj.getString("friendList"));
						}
						
						Bridge.submitRoleInfo(UnityPlayer.currentActivity, info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		);
	}




}

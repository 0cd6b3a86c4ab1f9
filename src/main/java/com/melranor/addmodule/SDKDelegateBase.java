/*
 * Builds a JSON object with event, data1 and data2 fields and passes it as a string to the
 * OnCommonJsonMsg method of Unity's NativeMsgRecive object. If building the JSON fails, nothing is
 * sent.
 */
package com.melranor.addmodule;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegateBase {

	private static final String CALLBACK_FUNCTION = "NativeMsgRecive";

	public static void sendToUnity(String event, String data1, String data2) {

		JSONObject json = new JSONObject();
		try {
			json.put("event", event);
			json.put("data1", data1);
			json.put("data2", data2);
		} catch (JSONException e) {
			return;
		}
		
		UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "OnCommonJsonMsg", json.toString());
	}
	
}

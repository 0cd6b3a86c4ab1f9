/*
 * Static game-facing entry points that turn exit, login, logout, payment and role-report requests
 * into QuickSDK calls. Login is held back until ActivityProxy's init notifier sets initSuccess,
 * and that notifier then replays the pending request. doPay and doSubmitRoleInfo copy the game's
 * RoleInfo and PayInfo into QuickSDK's GameRoleInfo and OrderInfo, turning numeric fields into
 * strings.
 */
package com.teldanex.proxy;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.teldanex.proxy.classs.Bridge;
import com.teldanex.proxy.classs.PayInfo;
import com.teldanex.proxy.classs.RoleInfo;

import org.json.JSONObject;

public class Proxy {
	/**
	 * Set by ActivityProxy's init success callback and read by doLogin.
	 */
	public static boolean initSuccess = false;
	/**
	 * Set when login is requested before init; the init success callback checks it and logs in at
	 * that point.
	 */
	public static boolean initSuccessNeedCallLogin = false;
	public static void doExit(Activity activity) {
		// When the SDK has its own exit dialog, exit goes through it and the result returns
		// through ActivityProxy's exit notifier as Bridge.onExit(false); otherwise the game is
		// told directly with true.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(activity);
			return;
		}
		Bridge.onExit(true);
	}

	public static void doLogin(Activity activity) {
		if (initSuccess)
			User.getInstance().login(activity);
		else
			Proxy.initSuccessNeedCallLogin = true;
	}

	public static void doLogout(Activity activity) {
		User.getInstance().logout(activity);
	}

	public static void doPay(Activity activity, String tinaOrderId, JSONObject other, RoleInfo roleInfo,
			PayInfo payInfo) {
		GameRoleInfo gameRoleInfo = new GameRoleInfo();

		gameRoleInfo.setServerID(roleInfo.getServerID());
		String serverName = roleInfo.getServerName();
		Log.e("Unity", "send to quick servername="+serverName);
		gameRoleInfo.setServerName(serverName);
		gameRoleInfo.setGameRoleName(roleInfo.getRoleName());
		gameRoleInfo.setGameRoleID(roleInfo.getRoleID());
		// Numbers become strings by concatenation with an empty string, so level 35 becomes "35".
		gameRoleInfo.setGameUserLevel(roleInfo.getRoleLevel() + "");
		gameRoleInfo.setVipLevel(roleInfo.getVipLevel() + "");
		gameRoleInfo.setGameBalance(roleInfo.getBalance() + "");
		gameRoleInfo.setPartyName(roleInfo.getPartyName());

		OrderInfo orderInfo = new OrderInfo();
		// tinaOrderId becomes the CP order id, and the pay extension is passed as the extras
		// params.
		orderInfo.setCpOrderID(tinaOrderId);
		orderInfo.setGoodsName(payInfo.getProductName());
		orderInfo.setCount(payInfo.getCount());
		orderInfo.setAmount(payInfo.getAmount());
		orderInfo.setGoodsID(payInfo.getProductID());
		orderInfo.setExtrasParams(payInfo.getExtension());

		Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
	}

	public static void doSubmitRoleInfo(Activity activity, RoleInfo roleInfo) {
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(roleInfo.getServerID());
		gameRoleInfo.setServerName(roleInfo.getServerName());
		gameRoleInfo.setGameRoleName(roleInfo.getGameRoleName());
		gameRoleInfo.setGameRoleID(roleInfo.getGameRoleID());
		gameRoleInfo.setGameBalance(roleInfo.getGameBalance()+"");
		gameRoleInfo.setVipLevel(roleInfo.getVipLevel()+"");
		gameRoleInfo.setGameUserLevel(roleInfo.getRoleLevel() + "");
		gameRoleInfo.setPartyName(roleInfo.getPartyName());
		gameRoleInfo.setRoleCreateTime(roleInfo.getRoleCreateTime() +"");
		gameRoleInfo.setPartyId(roleInfo.getPartyID());
		// Male maps to one fixed string; Female and any other gender map to the other.
		gameRoleInfo.setGameRoleGender(roleInfo.getGameRoleGender() == RoleInfo.Gender.Male ? "\u7537" : "\u5973");
		gameRoleInfo.setGameRolePower(roleInfo.getPower() + "");
		gameRoleInfo.setPartyRoleId(roleInfo.getPartyRoleID() + "");
		gameRoleInfo.setPartyRoleName(roleInfo.getPartyRoleName() + "");
		gameRoleInfo.setProfessionId(roleInfo.getProfessionID());
		gameRoleInfo.setProfession(roleInfo.getProfessionName());
		gameRoleInfo.setFriendlist(roleInfo.getFriendList());

		// The third argument tells the SDK whether this report is a role creation; every other
		// submit type is sent as false.
		if (roleInfo.getSubmitType() == RoleInfo.SubmitType.CreateRole)
			User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
		else
			User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
	}
}

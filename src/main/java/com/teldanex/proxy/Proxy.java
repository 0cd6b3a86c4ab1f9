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

/**
 * Static entry points the game uses to reach QuickSDK login, pay, exit and role reporting.
 */
public class Proxy {
	/**
	 * Set by the init success notifier in ActivityProxy.
	 */
	public static boolean initSuccess = false;
	public static boolean initSuccessNeedCallLogin = false;
	/**
	 * With the SDK's own exit dialog, the exit notifier later reports Bridge.onExit(false);
	 * otherwise Bridge.onExit(true) is reported at once.
	 */
	public static void doExit(Activity paramActivity) {
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(paramActivity);
			return;
		}
		Bridge.onExit(true);
	}

	/**
	 * Before init succeeds, the request is only flagged, and the init success callback calls
	 * doLogin again.
	 */
	public static void doLogin(Activity activity) {
		if (initSuccess)
			User.getInstance().login(activity);
		else
			Proxy.initSuccessNeedCallLogin = true;
	}

	public static void doLogout(Activity paramActivity) {
		User.getInstance().logout(paramActivity);
	}

	/**
	 * Copies role and order data into QuickSDK types. Numeric level, VIP and balance values become
	 * strings through + "", and tinaOrderId is sent as the CP order id.
	 */
	public static void doPay(Activity paramActivity, String tinaOrderId, JSONObject paramJSONObject, RoleInfo RoleInfo,
			PayInfo payInfo) {
		GameRoleInfo localGameRoleInfo = new GameRoleInfo();

		localGameRoleInfo.setServerID(RoleInfo.getServerID());
		String serverName = RoleInfo.getServerName();
		Log.e("Unity", "send to quick servername="+serverName);
		localGameRoleInfo.setServerName(serverName);;
		localGameRoleInfo.setGameRoleName(RoleInfo.getRoleName());
		localGameRoleInfo.setGameRoleID(RoleInfo.getRoleID());
		localGameRoleInfo.setGameUserLevel(RoleInfo.getRoleLevel() + "");
		localGameRoleInfo.setVipLevel(RoleInfo.getVipLevel() + "");
		localGameRoleInfo.setGameBalance(RoleInfo.getBalance() + "");
		localGameRoleInfo.setPartyName(RoleInfo.getPartyName());

		OrderInfo localOrderInfo = new OrderInfo();
		localOrderInfo.setCpOrderID(tinaOrderId);
		localOrderInfo.setGoodsName(payInfo.getProductName());
		localOrderInfo.setCount(payInfo.getCount());
		localOrderInfo.setAmount(payInfo.getAmount());
		localOrderInfo.setGoodsID(payInfo.getProductID());
		localOrderInfo.setExtrasParams(payInfo.getExtension());

		Payment.getInstance().pay(paramActivity, localOrderInfo, localGameRoleInfo);
	}

	public static void doSubmitRoleInfo(Activity activity, RoleInfo roleInfo) {
		GameRoleInfo localGameRoleInfo = new GameRoleInfo();
		localGameRoleInfo.setServerID(roleInfo.getServerID());
		localGameRoleInfo.setServerName(roleInfo.getServerName());
		localGameRoleInfo.setGameRoleName(roleInfo.getGameRoleName());
		localGameRoleInfo.setGameRoleID(roleInfo.getGameRoleID());
		localGameRoleInfo.setGameBalance(roleInfo.getGameBalance()+"");
		localGameRoleInfo.setVipLevel(roleInfo.getVipLevel()+"");
		localGameRoleInfo.setGameUserLevel(roleInfo.getRoleLevel() + "");
		localGameRoleInfo.setPartyName(roleInfo.getPartyName());
		localGameRoleInfo.setRoleCreateTime(roleInfo.getRoleCreateTime() +"");
		localGameRoleInfo.setPartyId(roleInfo.getPartyID());
		// Any gender other than Male maps to the second string.
		localGameRoleInfo.setGameRoleGender(roleInfo.getGameRoleGender() == RoleInfo.Gender.Male ? "\u7537" : "\u5973");
		localGameRoleInfo.setGameRolePower(roleInfo.getPower() + "");
		localGameRoleInfo.setPartyRoleId(roleInfo.getPartyRoleID() + "");
		localGameRoleInfo.setPartyRoleName(roleInfo.getPartyRoleName() + "");
		localGameRoleInfo.setProfessionId(roleInfo.getProfessionID());
		localGameRoleInfo.setProfession(roleInfo.getProfessionName());
		localGameRoleInfo.setFriendlist(roleInfo.getFriendList());

		// The third argument marks a role creation; every other submit type passes false.
		if (roleInfo.getSubmitType() == RoleInfo.SubmitType.CreateRole)
			User.getInstance().setGameRoleInfo(activity, localGameRoleInfo, true);
		else
			User.getInstance().setGameRoleInfo(activity, localGameRoleInfo, false);
	}
}

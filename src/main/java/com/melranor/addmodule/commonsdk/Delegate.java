/*
 * Passes Unity's channel requests (exit, login, logout, payment, role reporting) on to the Bridge
 * calls, most of them posted to the UI thread of UnityPlayer.currentActivity. All calls share one
 * static RoleInfo: submitRoleData fills it, and pay updates only its balance and VIP level before
 * sending it with the order. Pay therefore carries whatever role fields the last role report
 * stored. Login first sends Unity two configuration messages, then either replays a saved token or
 * starts the channel login.
 */
package com.melranor.addmodule.commonsdk;

import android.util.Log;

import com.melranor.addmodule.AddModuleInterface;
import com.melranor.addmodule.SDKDelegateBase;
import com.teldanex.proxy.classs.Bridge;
import com.teldanex.proxy.classs.PayInfo;
import com.teldanex.proxy.classs.RoleInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class Delegate extends SDKDelegateBase {

    /**
     * Shared by every call and never recreated. A field that no submitRoleData has set stays at
     * its RoleInfo default, and optional fields keep values from earlier reports.
     */
    private static RoleInfo info = new RoleInfo();
    /**
     * A non-empty value makes the next login replay this token to Unity instead of calling
     * Bridge.login. Login clears it after one use. It must stay non-null because login calls
     * length() on it.
     */
    public static String savedToken="";
    /**
     * 渠道退出
     */
    public static void exit() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bridge.exit(AddModuleInterface.GetActivity());
            }
        });
    }

    /**
     * 渠道登录；已保存切换账号的token时直接回传给Unity
     *
     * @param jsonObject ：未使用
     */
    public static void login(String jsonObject) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The inner post queues the work on the UI thread a second time, so it runs after
                // whatever was already queued rather than inline in the outer runnable.
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both configuration messages go out on every login, before any login
                        // result.
                        Delegate.sendToUnity("Common_Android_Set_SendToServer_AddModule","tinacommon","");
                        Delegate.sendToUnity("Common_Android_Get_Order_Type","tina_common","");
                        // Example: with savedToken "abc", Unity gets
                        // ("Common_Android_SDK_Login_Info", "abc", "abc") and the token is
                        // cleared, so the next login call goes to Bridge.login.
                        if (savedToken.length()>0){
                            Delegate.sendToUnity("Common_Android_SDK_Login_Info",savedToken,savedToken);
                            savedToken="";
                        }else{
                            Bridge.login(AddModuleInterface.GetActivity());
                        }
                    }
                });
            }
        });
    }

    /**
     * 渠道注销
     */
    public static void logout() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bridge.logout(AddModuleInterface.GetActivity());
            }
        });
    }

    /**
     * Runs on the caller's thread, not posted to the UI thread. Malformed JSON throws from the
     * constructor to the caller. A missing key inside the try is caught and logged, and Bridge.pay
     * is then skipped.
     */
    public static void pay(String jsonObjectString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonObjectString);
        try {

            // These two fields are written into the shared role info, so later role submissions
            // start from these values until they overwrite them.
            info.setBalance(jsonObject.getLong("haveCoin"));
            info.setVipLevel(jsonObject.getInt("vipLevel"));

            PayInfo payInfo = new PayInfo();
            payInfo.setCpOrder(jsonObject.getString("order"));        // 订单号
            payInfo.setProductName(jsonObject.getString("name"));    // 道具名称
            payInfo.setProductDes(jsonObject.getString("des"));        // 道具描述
            payInfo.setProductID(jsonObject.getString("pId"));        // 道具ID
            // The quantity is fixed at one. The amount is read as a double and narrowed to float,
            // for example 6.0 becomes 6.0f.
            payInfo.setCount(1);                                    // 道具数量
            payInfo.setAmount((float) jsonObject.getDouble("money")); // 金额
            // The order number fills both the cpOrder and extension fields.
            payInfo.setExtension(jsonObject.getString("order"));
            Log.e("quick", "Bridge.pay");
            Bridge.pay(AddModuleInterface.GetActivity(), info, payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("quick", e.toString());
            Log.e("quick", e.getStackTrace().toString());
        }


    }

    /**
     * The JSON is parsed before posting, so malformed input throws to the caller. A missing
     * required key inside the runnable is caught and printed, which leaves the fields set before
     * that key already changed in the shared info and skips the submit.
     */
    public static void submitRoleData(String jsonString) throws JSONException {
        final JSONObject jsonObj = new JSONObject(jsonString);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any other name, such as "Logout", stays Unknow.
                    RoleInfo.SubmitType submitType = RoleInfo.SubmitType.Unknow;
                    String submitTypeName = jsonObj.getString("submitType");
                    if (submitTypeName.equals("CreateRole")) {
                        submitType = RoleInfo.SubmitType.CreateRole;
                    } else if (submitTypeName.equals("LevelUp")) {
                        submitType = RoleInfo.SubmitType.LevelUp;
                    } else if (submitTypeName.equals("EnterGame")) {
                        submitType = RoleInfo.SubmitType.EnterGame;
                    }
                    info.setSubmitType(submitType); // 提交类型
                    info.setServerName(jsonObj.getString("serverName"));    // 服务器名称
                    info.setRoleName(jsonObj.getString("roleName"));        // 角色名称
                    info.setRoleID(jsonObj.getString("roleId"));            // 角色id
                    info.setGender(RoleInfo.Gender.Unknow);    					// 性别
                    info.setBalance(jsonObj.getLong("gold_ingot"));            // 游戏币数量
                    info.setVipLevel(jsonObj.getInt("vip"));                // Vip等级
                    info.setRoleLevel(jsonObj.getInt("roleLevel"));            // 等级
                    // The server ID is read from the "rawset" key.
                    info.setServerID(jsonObj.getString("rawset"));            // 服务器ID
                    info.setRoleCreateTime(jsonObj.getLong("roleCreateTime")); // 创建时间
                    info.setSdkUID(jsonObj.getString("thirdUid"));
                    // 以下为可选字段
                    if (jsonObj.has("partyID"))
                        info.setPartyID(jsonObj.getString("partyID"));
                    if (jsonObj.has("partyName"))
                        info.setPartyName(jsonObj.getString("partyName"));
                    if (jsonObj.has("partyRoleId"))
                        info.setPartyRoleID(jsonObj.getString("partyRoleId"));
                    if (jsonObj.has("partyRoleName"))
                        info.setPartyRoleName(jsonObj.getString("partyRoleName"));
                    if (jsonObj.has("power"))
                        info.setPower(jsonObj.getLong("power"));
                    if (jsonObj.has("professionID"))
                        info.setProfessionID(jsonObj.getString("professionID"));
                    if (jsonObj.has("professionName"))
                        info.setProfessionName(jsonObj.getString("professionName"));
                    if (jsonObj.has("friendList"))
                        info.setFriendList(jsonObj.getString("friendList"));

                    Bridge.submitRoleInfo(AddModuleInterface.GetActivity(), info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}

/*
 * Runs the commonsdk module, whose Delegate uses different Unity event names and JSON keys for the
 * same SDK calls. Each test starts from a fresh splash start in @Before, fires the channel's
 * answers through the QuickSDK notifiers, and reads back the Unity events and SDK log lines
 * through AppRun. The pay test opens a RechargeServer in try-with-resources and waits on
 * AppRun.awaitPay before reading what the server received.
 */
package com.melranor.addmodule.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.melranor.addmodule.AddModuleInterface;
import com.quicksdk.QuickSDK;
import com.teldanex.proxy.Proxy;
import com.zaltavel.quicksdk.qqqy60.AppRun;
import com.zaltavel.quicksdk.qqqy60.RechargeServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The second module's splash, activity and Delegate, under its own event names and JSON keys. */
@RunWith(RobolectricTestRunner.class)
public class CommonSdkModuleTest {
    /**
     * Holds the activity that the splash leads to, set before every test.
     */
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void splashStartsTheModulesActivity() {
        // The splash must end on BaseActivity, register it as AddModuleInterface's activity and
        // leave Proxy.initSuccess true.
        assertTrue(activity instanceof BaseActivity);
        assertEquals(activity, AddModuleInterface.GetActivity());
        assertTrue(Proxy.initSuccess);
    }

    @Test
    public void loginSetsUpTheGameThenReportsTheSignIn() throws Exception {
        Delegate.login("{}");
        // login with "{}" must first send exactly these two events to Unity, in this order, and
        // only then show the sign-in screen.
        assertEquals(Arrays.asList("Common_Android_Set_SendToServer_AddModule", "Common_Android_Get_Order_Type"),
                AppRun.unityEvents());
        assertEquals("tinacommon", AppRun.unity().get(0).getString("data1"));
        assertEquals("tina_common", AppRun.unity().get(1).getString("data1"));
        assertEquals("login: the channel's sign-in screen is shown", AppRun.last("QuickSDK"));

        QuickSDK.getInstance().getLoginNotifier().onSuccess(AppRun.user("u7", "t7"));
        assertEquals("Common_Android_SDK_Login_Info", AppRun.lastEvent());
        String data = AppRun.lastUnity().getString("data1");
        // The login data is Base64 of JSON, as in the other module.
        assertEquals("u7", new JSONObject(new String(Base64.decode(data, Base64.DEFAULT))).getString("uid"));
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals("Common_Android_SDK_Login_Cancle", AppRun.lastEvent());
        QuickSDK.getInstance().getLoginNotifier().onFailed("refused", "");
        assertEquals("Common_Android_SDK_Login_Fail", AppRun.lastEvent());
    }

    @Test
    public void logoutAndAccountSwitchSendTheGameBackToLogin() throws Exception {
        Delegate.logout();
        // Logout here sends the game back to login and has no separate logout event.
        assertEquals("Common_Android_Need_Back_To_Login", AppRun.lastEvent());

        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(AppRun.user("u8", "t8"));
        // An account switch raises the same back-to-login event. The next login at 701 must then
        // report the switched user without showing the sign-in screen.
        assertEquals("Common_Android_Need_Back_To_Login", AppRun.lastEvent());
        Delegate.login("{}");
        assertEquals("Common_Android_SDK_Login_Info", AppRun.lastEvent());
        assertFalse(AppRun.log("QuickSDK").contains("login: the channel's sign-in screen is shown"));
    }

    @Test
    public void exitWaitsForTheChannelDialogOrAsksTheGameToExit() throws Exception {
        QuickSDK.getInstance().setShowExitDialog(true);
        Delegate.exit();
        QuickSDK.getInstance().getExitNotifier().onSuccess();
        assertEquals("Common_Android_SDK_Exit", AppRun.lastEvent());
        QuickSDK.getInstance().setShowExitDialog(false);
        // Without the channel's dialog, Unity is told to exit on its own.
        Delegate.exit();
        assertEquals("Common_Android_SDK_Need_Exit_Yourself", AppRun.lastEvent());
    }

    @Test
    public void payReadsTheModulesKeys() throws Exception {
        try (RechargeServer server = new RechargeServer(RechargeServer.ORDER_REPLY)) {
            AppRun.awaitPay(() -> {
                try {
                    // Uses this module's keys: haveCoin is the balance, order the game's order,
                    // pId the product and money the price. The test expects money 0.99 to reach
                    // the request as amount=0.99 and order cp-9 to fill both cpext and cp_order.
                    Delegate.pay("{\"haveCoin\":80,\"vipLevel\":1,\"order\":\"cp-9\",\"name\":\"Pack\",\"des\":\"d\","
                            + "\"pId\":\"p9\",\"money\":0.99}");
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            });
            assertEquals("gameid=10004&pid=p9&amount=0.99&cpext=cp-9&cp_order=cp-9&type=quick&sdksub=qy60", server.request);
            String payment = AppRun.last("QuickSDK");
            assertTrue(payment, payment.contains("cpOrderID=" + server.order) && payment.contains("goodsID=p9")
                    && payment.contains("vipLevel=1, gameBalance=80"));
        }
    }

    @Test
    public void roleDataReadsTheModulesKeys() throws Exception {
        // Uses this module's keys: gold_ingot, vip and rawset must reach the SDK as gameBalance,
        // vipLevel and serverID. LevelUp, like any type other than CreateRole, gives
        // isCreateRole=false.
        Delegate.submitRoleData("{\"submitType\":\"LevelUp\",\"serverName\":\"S2\",\"roleName\":\"Mage\",\"roleId\":\"r2\","
                + "\"gold_ingot\":70,\"vip\":4,\"roleLevel\":30,\"rawset\":\"s2\",\"roleCreateTime\":1700000001,"
                + "\"thirdUid\":\"u2\"}");
        String role = AppRun.last("QuickSDK");
        assertTrue(role, role.startsWith("setGameRoleInfo isCreateRole=false {serverID=s2, serverName=S2,"
                + " gameRoleName=Mage, gameRoleID=r2, gameBalance=70, vipLevel=4, gameUserLevel=30,"));
    }
}

/*
 * Runs the CommonSDK module under Robolectric and checks each Delegate call from two sides: the
 * lines recorded under AppRun.log("QuickSDK") and the JSON messages read back through
 * AppRun.lastUnity and lastEvent. Each channel answer is played by firing the matching notifier on
 * QuickSDK.getInstance(). Pay tests open a RechargeServer in try-with-resources, which closes it
 * even when an assertion fails. They wait on AppRun.awaitPay before reading server.request and
 * server.order. paid scans the whole SDK log, so one check after several pay attempts covers all
 * of them.
 */
package com.melranor.addmodule.CommonSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.quicksdk.QuickSDK;
import com.quicksdk.notifier.InitNotifier;
import com.zaltavel.quicksdk.qqqy60.AppRun;
import com.zaltavel.quicksdk.qqqy60.RechargeServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/** What the game calls on Delegate, through the SDK stand-in, back to Unity. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * This exact log line means the sign-in screen was asked for. Tests check both that it is
     * there and that it is not.
     */
    static final String SIGN_IN = "login: the channel's sign-in screen is shown";
    /**
     * Worked values: price 6 must reach the order request as amount=6.00, extensionParams "ext=1"
     * as cpext=ext%3D1, and coinNum 500 and vipLevel 3 must reach the SDK as gameBalance=500 and
     * vipLevel=3.
     */
    static final String PAY = "{\"coinNum\":500,\"vipLevel\":3,\"orderID\":\"cp-1\",\"productName\":\"60 Gems\","
            + "\"productDesc\":\"gems\",\"productId\":\"gem60\",\"price\":6,\"extensionParams\":\"ext=1\"}";

    private static Activity start() throws Exception {
        // Starts the module's SplashActivity through AppRun.start, which returns the activity that
        // results.
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    private static JSONObject decode(String base64) throws JSONException {
        // Unity data fields carry Base64 of JSON text, so this decodes the Base64 and then parses
        // the JSON.
        return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT)));
    }

    private static void pay(String json) {
        try {
            // Turns the checked JSONException into an AssertionError, so the call fits in a lambda
            // that cannot throw it.
            Delegate.pay(json);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean paid() {
        for (String message : AppRun.log("QuickSDK")) {
            // Any line with this prefix counts, wherever it sits in the log.
            if (message.startsWith("pay: ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginWaitsForInitThenReportsTheSignIn() throws Exception {
        // launch is used instead of start, and no grant has happened yet, so login must not reach
        // the sign-in screen until AppRun.grant on the next lines.
        Activity activity = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Delegate.login();
        assertFalse(AppRun.log("QuickSDK").contains(SIGN_IN));
        AppRun.grant(activity);
        assertTrue(AppRun.log("QuickSDK").contains(SIGN_IN));

        QuickSDK.getInstance().getLoginNotifier().onSuccess(AppRun.user("u1", "t1"));
        JSONObject message = AppRun.lastUnity();
        assertEquals("onLoginResult", message.getString("event"));
        // data1 and data2 must hold the same Base64 payload.
        assertEquals(message.getString("data1"), message.getString("data2"));
        JSONObject login = decode(message.getString("data1"));
        assertEquals("u1", login.getString("uid"));
        assertEquals("t1", login.getString("token"));
        // The decoded payload must carry channel 0, type quick and sdksub qy60 next to the uid and
        // token.
        assertEquals(0, login.getInt("channel"));
        assertEquals("quick", login.getString("type"));
        assertEquals("qy60", login.getString("sdksub"));

        QuickSDK.getInstance().getLoginNotifier().onCancel();
        // Expects the event name as the module spells it.
        assertEquals("onLoginCancle", AppRun.lastEvent());
        QuickSDK.getInstance().getLoginNotifier().onFailed("refused", "");
        assertEquals("onLoginFail", AppRun.lastEvent());
    }

    @Test
    public void logoutReachesUnity() throws Exception {
        start();
        Delegate.logout();
        assertTrue(AppRun.log("QuickSDK").contains("logout"));
        assertEquals("onLogoutResult", AppRun.lastEvent());
    }

    @Test
    public void accountSwitchIsReportedByTheNextLoginOnce() throws Exception {
        start();
        // A successful account switch is reported to Unity at once as onSwitchAccount.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(AppRun.user("u2", "t2"));
        assertEquals("onSwitchAccount", AppRun.lastEvent());

        Delegate.login();
        assertEquals("onLoginResult", AppRun.lastEvent());
        // The first login after the switch must report the switched user's token t2 without the
        // sign-in screen. The second login at 539 must show the sign-in screen again, so the
        // switched user is used once.
        assertEquals("t2", decode(AppRun.lastUnity().getString("data1")).getString("token"));
        assertFalse(AppRun.log("QuickSDK").contains(SIGN_IN));
        Delegate.login();
        assertTrue(AppRun.log("QuickSDK").contains(SIGN_IN));
    }

    @Test
    public void exitWaitsForTheChannelDialogOrAsksTheGameToPrompt() throws Exception {
        start();
        QuickSDK.getInstance().setShowExitDialog(true);
        Delegate.exit();
        // With the channel's dialog shown, onExit must wait until the exit notifier reports
        // success.
        assertEquals("exit: the channel's exit dialog is shown", AppRun.last("QuickSDK"));
        assertFalse(AppRun.unityEvents().contains("onExit"));
        QuickSDK.getInstance().getExitNotifier().onSuccess();
        assertEquals("onExit", AppRun.lastEvent());

        QuickSDK.getInstance().setShowExitDialog(false);
        Delegate.exit();
        // Without the channel's dialog, Delegate.exit must ask Unity to prompt right away.
        assertEquals("onExitNeedPrompt", AppRun.lastEvent());
    }

    /** On a device whose language writes decimals with a comma. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void payTakesTheRechargeServersOrderToTheSdk() throws Exception {
        start();
        try (RechargeServer server = new RechargeServer(RechargeServer.ORDER_REPLY)) {
            AppRun.awaitPay(() -> pay(PAY));
            // Under de-DE a price of 6 would be formatted as 6,00, so this request string requires
            // amount=6.00 with a point. The extension value is URL-encoded here, while the SDK
            // line below keeps ext=1 as is.
            assertEquals("gameid=10004&pid=gem60&amount=6.00&cpext=ext%3D1&cp_order=cp-1&type=quick&sdksub=qy60",
                    server.request);
            String payment = AppRun.last("QuickSDK");
            assertTrue(payment, payment.startsWith("pay: "));
            // The SDK order ID must be the one the recharge server returned, not the game's cp-1;
            // the count is always 1 and the amount is shown as 6.0.
            assertTrue(payment, payment.contains("{cpOrderID=" + server.order + ", goodsName=60 Gems, count=1, amount=6.0,"
                    + " goodsID=gem60, extrasParams=ext=1}"));
            assertTrue(payment, payment.contains("vipLevel=3, gameBalance=500"));
        }
    }

    @Test
    public void noPaymentWithoutAnOrder() throws Exception {
        start();
        // The first reply refuses the order with code 1. The second has code 0 but its data holds
        // no order, so no SDK payment may follow either reply.
        for (String reply : new String[]{"{\"code\":1,\"msg\":\"closed\"}", "{\"code\":0,\"data\":{\"other\":{}}}"}) {
            try (RechargeServer server = new RechargeServer(reply)) {
                AppRun.awaitPay(() -> pay(PAY));
                // The request must still have been sent, which shows that the stop comes from the
                // reply.
                assertNotNull(server.request);
            }
        }
        try (RechargeServer server = new RechargeServer(RechargeServer.ORDER_REPLY)) {
            AppRun.awaitPay(() -> pay(PAY.replace("\"price\":6,", "")));
            // Without a price the recharge server is never contacted.
            assertNull(server.request);
        }
        assertFalse(paid());
        // Malformed JSON must throw out of Delegate.pay instead of being swallowed.
        assertThrows(JSONException.class, () -> Delegate.pay("{coinNum:"));
    }

    @Test
    public void roleDataReachesTheSdkAndKeepsOptionalKeys() throws Exception {
        start();
        String role = "{\"submitType\":\"%s\",\"serverName\":\"S1\",\"roleName\":\"Hero\",\"roleId\":\"r1\",\"coinNum\":50,"
                + "\"vipLevel\":2,\"roleLevel\":12,\"serverId\":\"s1\",\"createRoleTime\":1700000000,\"thirdUid\":\"u1\"%s}";
        // CreateRole must set isCreateRole=true. serverId, roleName, coinNum and roleLevel must
        // map to serverID, gameRoleName, gameBalance and gameUserLevel. partyId must show null
        // because the JSON has no such key, and gameRoleGender must be filled even though the JSON
        // gives none.
        Delegate.submitRoleData(String.format(role, "CreateRole", ",\"partyName\":\"Guild\",\"power\":900"));
        String created = AppRun.last("QuickSDK");
        assertTrue(created, created.startsWith("setGameRoleInfo isCreateRole=true {serverID=s1, serverName=S1,"
                + " gameRoleName=Hero, gameRoleID=r1, gameBalance=50, vipLevel=2, gameUserLevel=12, partyName=Guild,"
                + " roleCreateTime=1700000000, partyId=null, gameRoleGender=\u5973, gameRolePower=900,"));

        Delegate.submitRoleData(String.format(role, "EnterGame", ""));
        String entered = AppRun.last("QuickSDK");
        assertTrue(entered, entered.startsWith("setGameRoleInfo isCreateRole=false"));
        // This EnterGame call sends no partyName or power, yet Guild and 900 from the CreateRole
        // call must still appear.
        assertTrue(entered, entered.contains("partyName=Guild") && entered.contains("gameRolePower=900"));
    }

    @Test
    public void activityCallbacksReachTheSdkAnd5433RunsInitAgainOnce() throws Exception {
        // setup runs create, start and resume in one step.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        AppRun.grant(controller.get());
        controller.newIntent(new Intent("game.open"));

        InitNotifier registered = QuickSDK.getInstance().getInitNotifier();
        // Right after result code 5433 the same init notifier must still be registered. After the
        // main looper is idled for 500 ms a new one must be registered, so the init runs again
        // with a delay.
        controller.get().onActivityResult(5433, Activity.RESULT_OK, null);
        assertSame(registered, QuickSDK.getInstance().getInitNotifier());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotSame(registered, QuickSDK.getInstance().getInitNotifier());

        controller.pause().stop().restart().destroy();
        // The log must hold exactly one init line with this product code and key.
        assertEquals(1, Collections.frequency(AppRun.log("QuickSDK"),
                "init productCode=41067254393119268437015852617703 productKey=70924156"));
        // -1 in the expected onActivityResult line is the value of Activity.RESULT_OK.
        for (String call : new String[]{"onCreate com.melranor.addmodule.CommonSDK.BaseActivity", "onStart", "onResume",
                "onNewIntent game.open", "onActivityResult requestCode=5433 resultCode=-1", "onPause", "onStop",
                "onRestart", "onDestroy"}) {
            assertTrue(call, AppRun.log("QuickSDK").contains(call));
        }
    }
}

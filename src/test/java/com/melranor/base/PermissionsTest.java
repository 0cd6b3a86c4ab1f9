/*
 * Checks the permission methods that Unity calls on ActivityExtend. game runs the full splash
 * launch. bare builds a plain ActivityExtend for tests that answer requests by hand through
 * AppRun.answer. rationale sets what the package manager reports for
 * shouldShowRequestPermissionRationale, which decides whether a denial is asked again, explained,
 * or sent to the settings page. Results reach Unity as lines under AppRun.log("Unity").
 */
package com.melranor.base;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.melranor.addmodule.CommonSDK.SplashActivity;
import com.zaltavel.quicksdk.qqqy60.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The permission calls Unity makes on the game's activity, and the answers it gets. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    /**
     * These two permissions are the start set named in TinaPermissions.NoticeMap, so the dialog
     * can give a name for each.
     */
    private static final String[] START = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};

    private static ActivityExtend game() throws Exception {
        // The launched activity must be an ActivityExtend, or this cast fails.
        return (ActivityExtend) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /**
     * The game's own requests are played on the bare ActivityExtend: the game's activity hands every denial to
     * ActivityProxy, which ends the process, and has a start request of its own pending until it is answered.
     */
    private static ActivityExtend bare() {
        return Robolectric.buildActivity(ActivityExtend.class).setup().get();
    }

    private static void rationale(String permission, boolean show) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(permission, show);
    }

    private static void assertRequested(Activity activity, String[] permissions, int requestCode) {
        // Only the latest request is compared, so each check has to follow the request it covers.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        assertEquals(requestCode, request.requestCode);
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void checksRequestsAndRationale() throws Exception {
        ActivityExtend game = game();
        // After launch without a grant the check must fail; after AppRun.grant both start
        // permissions pass.
        assertFalse(game.CheckSelfPermission(READ_PHONE_STATE));
        AppRun.grant(game);
        assertTrue(game.CheckSelfPermission(READ_PHONE_STATE));
        assertTrue(game.CheckSelfPermission(START));
        // An array passes only when every entry is granted, and CAMERA was never granted.
        assertFalse(game.CheckSelfPermission(new String[]{READ_PHONE_STATE, CAMERA}));

        // A single permission must be sent as a one-element array under the same request code.
        game.RequestUserPermission(CAMERA, 5);
        assertRequested(game, new String[]{CAMERA}, 5);
        game.RequestUserPermission(START, 6);
        assertRequested(game, START, 6);

        rationale(CAMERA, true);
        assertTrue(game.ShouldShowRequestPermissionRationale(CAMERA));
        rationale(CAMERA, false);
        assertFalse(game.ShouldShowRequestPermissionRationale(CAMERA));
    }

    @Test
    public void startPermissionsAreExplainedAskedAndReported() {
        ActivityExtend game = bare();
        game.RequestGameStartNeedPermissions(START, 9);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must list the NoticeMap names one per line before anything is requested.
        assertEquals("游戏需要申请以下权限:\n电话\n存储,是否同意?", dialogMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertRequested(game, START, 9);
        // Clicking yes only starts the request; nothing may reach Unity until the answer comes in
        // at 839.
        assertFalse(AppRun.log("Unity").contains("GameManager.onRequestPermissionsResult: 1"));
        AppRun.grant(game);
        assertTrue(AppRun.log("Unity").contains("NativeMsgRecive.OnCommonJsonMsg: "
                + "{\"event\":\"RequestPermissionsSuccess\",\"data1\":\"9\",\"data2\":\"0\"}"));
        assertTrue(AppRun.log("Unity").contains("GameManager.onRequestPermissionsResult: 1"));
        assertTrue(ActivityExtend.CheckStartPermissionGranted());

        game.RequestGameStartNeedPermissions(START, 9);
        // Once the start set is granted, a second call must show no new dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedStartPermissionsAreAskedAgainThenSentToSettings() {
        ActivityExtend game = bare();
        String[] phone = {READ_PHONE_STATE};
        game.RequestGameStartNeedPermissions(phone, 9);
        // CheckDefaultPermission runs after the start set is registered, so it acts on code 9.
        game.CheckDefaultPermission();
        rationale(READ_PHONE_STATE, true);
        int asked = 0;
        for (int i = 0; i < 4; i++) {
            ShadowActivity.PermissionsRequest before = shadowOf(game).getLastRequestedPermission();
            AppRun.answer(game, 9, phone, new int[]{PERMISSION_DENIED});
            // A new request object means the denial was asked again. With rationale on, four
            // denials must lead to only three new requests.
            asked += shadowOf(game).getLastRequestedPermission() != before ? 1 : 0;
        }
        assertEquals(3, asked);

        rationale(READ_PHONE_STATE, false);
        AppRun.answer(game, 9, phone, new int[]{PERMISSION_DENIED});
        // Once rationale is off, a denial of a start permission opens the dialog that leads to the
        // settings page.
        assertTrue(dialogMessage().startsWith("未获得您的电话使用权限，无法正常启动游戏。"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings page must open on the details page of this app's package.
        assertEquals("package:com.zaltavel.quicksdk.qqqy60", settings.intent.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        // The result code is RESULT_CANCELED, yet Unity must receive 1. This shows that the return
        // from settings checks the permission again instead of reading the result code.
        game.onActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(AppRun.log("Unity").contains("GameManager.onRequestPermissionsResult: 1"));
    }

    @Test
    public void startPermissionsGrantedAfterThreeDenialsAreReported() {
        ActivityExtend game = bare();
        String[] phone = {READ_PHONE_STATE};
        game.RequestGameStartNeedPermissions(phone, 9);
        game.CheckDefaultPermission();
        rationale(READ_PHONE_STATE, true);
        for (int i = 0; i < 3; i++) {
            AppRun.answer(game, 9, phone, new int[]{PERMISSION_DENIED});
        }
        // A grant that comes after three denials must still be reported to Unity as 1.
        AppRun.grant(game);
        assertTrue(AppRun.log("Unity").contains("GameManager.onRequestPermissionsResult: 1"));
    }

    @Test
    public void otherRequestsGetADialogOrSettingsOnDenialAndAToastOnSuccess() {
        ActivityExtend game = bare();
        // Request code 7 is not the start code 9, so a grant only shows a success toast.
        AppRun.answer(game, 7, new String[]{CAMERA}, new int[]{PERMISSION_GRANTED});
        assertEquals("权限申请成功", ShadowToast.getTextOfLatestToast());

        rationale(READ_PHONE_STATE, true);
        AppRun.answer(game, 7, new String[]{READ_PHONE_STATE}, new int[]{PERMISSION_DENIED});
        // With rationale on, a denial of another request explains why the permission is needed.
        assertEquals("未获得您的电话使用权限，为保证您正常地使用此功能，请允许。", dialogMessage());

        rationale(READ_PHONE_STATE, false);
        AppRun.answer(game, 7, new String[]{READ_PHONE_STATE}, new int[]{PERMISSION_DENIED});
        // With rationale off, the dialog says the permission is blocked for good and points to the
        // settings page.
        assertEquals("电话使用权限被永久禁止，为保证您正常地使用此功能，请前往设置页面手动打开权限", dialogMessage());
    }
}

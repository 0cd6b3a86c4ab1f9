/*
 * A Unity player activity that adds runtime-permission handling, screen-size recording, and notch
 * and device-vendor queries. The startup flow runs in order. RequestGameStartNeedPermissions
 * stores the list and request code and asks for consent, then requests the permissions.
 * onRequestPermissionsResult sends that code to onRequestDefaultPermissionResult, which either
 * points the user to the settings page or calls CheckDefaultPermission again.
 * CheckDefaultPermission sets the static granted flag and tells Unity's GameManager once
 * everything is granted. Coming back from the settings page runs the check again. Screen size is
 * captured in onCreate into static fields.
 */
package com.melranor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.melranor.addmodule.SDKDelegateBase;
import com.melranor.notchtools.DeviceTools;
import com.melranor.notchtools.TinaNotchTools;
import com.unity3d.player.UnityPlayer;

public class ActivityExtend extends UnityPlayerActivity {
    /**
     * Set only by RequestGameStartNeedPermissions and null until then. CheckDefaultPermission and
     * the retry logic both read it.
     */
    public String[] GameStartNeedPermissionArray;
    /**
     * Stays 0 until set. onRequestPermissionsResult compares each incoming code with it to pick
     * the startup path.
     */
    public int CODE_DEFAULT_PERMISSION;
    /**
     * Request code for the app settings screen, matched in onActivityResult.
     */
    private static final int requestCodeSer = 123;
    /**
     * Static so CheckStartPermissionGranted needs no instance. It becomes true when all startup
     * permissions are granted or the system is below Android 6, and no shown code sets it back to
     * false.
     */
    private static boolean mGetNeedPermissions = false;
    /**
     * Both sizes stay -1 until initScreenSize runs in onCreate.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;

    /**
     * 游戏启动必需的权限是否已获得
     */
    public static boolean CheckStartPermissionGranted() {
        return mGetNeedPermissions;
    }

    //检查游戏拉起必须的权限
    public void CheckDefaultPermission() {
        // If anything is missing, the request is repeated with the stored code and its result
        // comes back through onRequestPermissionsResult.
        if (!TinaPermissionUtils.getInstance().checkPermissions(this, GameStartNeedPermissionArray)) {
            ActivityCompat.requestPermissions(this, GameStartNeedPermissionArray, CODE_DEFAULT_PERMISSION);
        } else {
            Log.e("CheckDefaultPermission:true", "true");
            mGetNeedPermissions = true;
            // Unity gets "1" only on this success path. No message is sent when permissions are
            // still missing.
            UnityPlayer.UnitySendMessage("GameManager", "onRequestPermissionsResult", "1");

        }
    }

    public static int GetScreenHeight() {
        return mScreenHeight;
    }

    //返回启动时记录的屏幕宽度
    public static int GetScreenWidth() {
        return mScreenWidth;
    }

    public boolean CheckSelfPermission(String permission) {
        return TinaPermissionUtils.getInstance().checkSelfPermission(this, permission);
    }

    public boolean CheckSelfPermission(String permissions[]) {
        return TinaPermissionUtils.getInstance().checkPermissions(this, permissions);
    }
    /**
     * Holds the latest single-button notice dialog so its button can dismiss it.
     */
    private AlertDialog alertDialog;

    public void RequestGameStartNeedPermissions(final String[] finalPermissions,final  int finalRequestCode ) {
        boolean allGranted = CheckSelfPermission(finalPermissions);
        Log.e("Unity", "term tips CheckSelfPermission : " + allGranted);
        // When everything is already granted, nothing is stored and no dialog is shown.
        if (allGranted) return;
        // Stored before the dialog so that the result handler and CheckDefaultPermission work on
        // this list and code.
        GameStartNeedPermissionArray = finalPermissions;
        CODE_DEFAULT_PERMISSION = finalRequestCode;
        String permissionStrs = "";
        for (String permission : finalPermissions) {
            permissionStrs += "\n" + TinaPermissions.NoticeMap.get(permission);
        }
        final Activity activity = this;
        // Only the positive button triggers the system request. The negative button just closes
        // the dialog, leaving the granted flag unchanged and Unity unnotified.
        showPermissionDialog("温馨提示", "游戏需要申请以下权限:" + permissionStrs + ",是否同意?", "同意", "拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions(activity,  finalPermissions, finalRequestCode);
            }
        });


    }

    public void RequestUserPermission(String permission, int requestCode) {
        //检查单个权限
        TinaPermissionUtils.getInstance().requestPermissions(this, permission, requestCode);
    }

    public void RequestUserPermission(String permissions[], int requestCode) {
        //检查多个权限
        TinaPermissionUtils.getInstance().requestPermissions(this, permissions, requestCode);
    }

    public boolean ShouldShowRequestPermissionRationale(String permission) {
        //拒绝权限再次申请时，第二次会弹出框提示不再打扰的。返回：true 可以再次申请权限，但需要提示用户为什么要申请权限，false，不再提示，并且不能弹出对话框接受授权
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }


    /**
     * Notch queries measure the current window through the TinaNotchTools singleton.
     */
    public boolean isNotchScreen() {
        return TinaNotchTools.getFullScreenTools().isNotchScreen(getWindow());
    }

    public int getNotchHeight() {
        return TinaNotchTools.getFullScreenTools().getNotchHeight(getWindow());
    }

    /**
     * Vendor checks each delegate to the DeviceTools singleton, and isXiaoMi is answered by its
     * MIUI check.
     */
    public boolean isHuaWei() {
        return DeviceTools.getInstance().isHuaWei();
    }

    public boolean isXiaoMi() {
        return DeviceTools.getInstance().isMiui();
    }

    public boolean isOppo() {
        return DeviceTools.getInstance().isOppo();
    }

    public boolean isVivo() {
        return DeviceTools.getInstance().isVivo();
    }

    public boolean isMeizu() {
        return DeviceTools.getInstance().isMeizu();
    }

    //获取屏幕宽高
    void initScreenSize() {
        // getSize on the default display is tried first. DisplayMetrics is the fallback when
        // either dimension comes back zero or negative.
        Point size = new Point();
        Display d = getWindowManager().getDefaultDisplay();          //获取系统默认显示
        d.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
        if (mScreenWidth <= 0 || mScreenHeight <= 0) {
            DisplayMetrics dm = new DisplayMetrics();                        //如果d.getSize拿不到宽高，则用DisplayMetrics试试
            d.getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreenSize();
        TinaNotchTools.getFullScreenTools().fullScreenUseStatus(this);
        // Below Android 6, permissions are granted at install, so the flag is set at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mGetNeedPermissions = true;
        }

    }

    /**
     * This single-permission overload does the same as RequestUserPermission(String, int).
     */
    public void requestPermissions(String permission, int requestCode) {
        TinaPermissionUtils.getInstance().requestPermissions(this, permission, requestCode);
    }

    protected void goToAppSetting() {
        //跳转到手机原生设置页面
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI with this app's package name, which opens this app's own details
        // page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCodeSer);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeSer) {
            //从系统设置页返回后重新检测启动必需的权限
            CheckDefaultPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. For example, if two permissions come back granted then
        // denied, Unity still receives the request code and "0", the value of PERMISSION_GRANTED.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //授权成功，通知Unity
            SDKDelegateBase.sendToUnity("RequestPermissionsSuccess", requestCode + "", grantResults[0] + "");
        }
        //TinaPermissionUtils.isOverMarshmallow() 是否是6.0以上系统
        if (TinaPermissionUtils.isOverMarshmallow()) {
            // The startup code goes to its own handler and skips the per-permission dialogs below.
            if (requestCode == CODE_DEFAULT_PERMISSION) {
                onRequestDefaultPermissionResult(permissions, grantResults);
                return;
            }

            for (int i = 0; i < permissions.length; i++) {
                String permissionNeed = permissions[i];
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //授权失败
                    String permissionName = TinaPermissions.NoticeMap.get(permissionNeed);
                    permissionName = permissionName != null ? permissionName : "";
                    // True means the permission was denied but can be asked again, so a plain
                    // notice is shown. False leads to the settings-page dialog instead.
                    boolean shouldShowTipReRequestPermission = ShouldShowRequestPermissionRationale(permissionNeed);
                    if (shouldShowTipReRequestPermission) {
                        //权限被拒绝，弹框提示用户
                        if (permissionName.isEmpty()) {
                            showPermissionDialog("权限申请", "未获得该功能的使用权限，为保证您正常地使用此功能，请允许。", "确定");
                        } else {
                            showPermissionDialog("权限申请", "未获得您的" + permissionName + "使用权限，为保证您正常地使用此功能，请允许。", "确定");
                        }
                    } else {

                        //用户选择了Never Ask Again，也就是永不提示，引导用户前往设置页面打开对应权限
                        if (permissionName.isEmpty()) {
                            showPermissionSettingDialog("权限申请", "该功能使用权限被永久禁止，为保证您正常地使用此功能，请前往设置页面手动打开权限", "去允许", false);
                        } else {
                            showPermissionSettingDialog("权限申请", permissionName + "使用权限被永久禁止，为保证您正常地使用此功能，请前往设置页面手动打开权限", "去允许", false);
                        }

                    }
                } else {
                    // One toast per granted permission, so granting three shows three toasts.
                    TinaToastUtil.show("权限申请成功");
                }
            }
        }
    }

    /**
     * Counts re-checks after startup denials, and is reset to 0 when a permission is permanently
     * denied.
     */
    private int tryCheckTimes = 0;

    public void onRequestDefaultPermissionResult(String permissions[], int[] grantResults) {
        // Stops at the first permanently denied permission and shows the settings dialog.
        // Permissions that are denied but can still be asked fall through to the re-check.
        for (int i = 0; i < permissions.length; i++) {
            String permissionNeed = permissions[i];
            String permissionName = TinaPermissions.NoticeMap.get(permissionNeed);
            String unSuccessMsg = permissionName != null && !permissionName.isEmpty() ? "未获得您的" + permissionName + "使用权限，无法正常启动游戏。请前往设置页面手动打开权限，我们保证权限获取仅用于必要功能。" : "为保证您正常地启动游戏，需要获取您设备的相关权限，请允许。";
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                boolean shouldShowTipReRequestPermission = ShouldShowRequestPermissionRationale(permissionNeed);
                if (!shouldShowTipReRequestPermission) {
                    showPermissionSettingDialog("权限申请", unSuccessMsg, "去允许", false);
                    tryCheckTimes = 0;
                    return;
                }
            }

        }
        //没有被永久拒绝的权限时，重新检查（被拒绝时最多重试3次，全部授权时总是检查）
        if (tryCheckTimes < 3 || CheckSelfPermission(GameStartNeedPermissionArray)) {
            tryCheckTimes += 1;
            CheckDefaultPermission();
        }
    }

    public void onRequestNormalPermissionResult(String permissions[], int[] grantResults) {
    }


    private AlertDialog mDialog;

    public void showPermissionSettingDialog(String dialogTitle, String message, String opBtnText, boolean cancelable) {
        // While the settings dialog is showing, further calls are ignored and their message is
        // dropped.
        if (null != mDialog && mDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builderDialog = new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(message).setCancelable(cancelable).setPositiveButton(opBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                //跳转用户系统权限设置
                goToAppSetting();
            }
        });

        mDialog = builderDialog.create();
        // With outside taps ignored and cancelable passed as false by the shown callers, the
        // button leading to settings is the only way out.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * A two-button dialog that is not stored in a field. The negative button only closes it.
     */
    public void showPermissionDialog(String dialogTitle, String message, String btnPositive, String btnNegative, DialogInterface.OnClickListener positiveOnClick) {
        new AlertDialog.Builder(this)
                .setTitle(dialogTitle).setMessage(message)
                .setPositiveButton(btnPositive, positiveOnClick)
                .setNegativeButton(btnNegative, null)
                .create()
                .show();
    }

    public void showPermissionDialog(String dialogTitle, String message, String btnPositive) {

        AlertDialog.Builder builderDialog = new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(message).setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != alertDialog && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        // Each call replaces the stored reference, so the field tracks only the latest notice
        // dialog.
        alertDialog = builderDialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    public void onRequestPermissionResult( int requestCode,   String[] permissions,   int[] grantResults){


    }

}

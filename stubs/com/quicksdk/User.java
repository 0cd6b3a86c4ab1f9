// Stand-in for the channel SDK's account calls (com.quicksdk.User): sign-in only logs the channel's screen,
// which a test plays through the LoginNotifier; logout succeeds through the LogoutNotifier.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.notifier.LogoutNotifier;

public class User {
    private static User instance;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        Log.i(Sdk.TAG, "login: the channel's sign-in screen is shown");
    }

    public void logout(Activity activity) {
        Log.i(Sdk.TAG, "logout");
        LogoutNotifier notifier = QuickSDK.getInstance().getLogoutNotifier();
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(Sdk.TAG, "setGameRoleInfo isCreateRole=" + isCreateRole + " " + roleInfo);
    }
}

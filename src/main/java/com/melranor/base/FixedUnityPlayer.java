/*
 * UnityPlayer subclass that skips the phone-call listener when the API level is above 30 (R), that
 * is from 31 on. At 30 and below it keeps the parent registration.
 */
package com.melranor.base;

import android.content.Context;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class FixedUnityPlayer extends UnityPlayer {
    public FixedUnityPlayer(Context context) {
        super(context);
    }
    @Override
    protected void addPhoneCallListener(){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            return;//SDK 30 以上不注册电话状态监听
        }
        super.addPhoneCallListener();
    }

}

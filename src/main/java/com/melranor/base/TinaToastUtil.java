/*
 * Shows a short toast over UnityPlayer.currentActivity.
 */
package com.melranor.base;

import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class TinaToastUtil {
    public static void show(String message) {
        Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_SHORT).show();
    }
}

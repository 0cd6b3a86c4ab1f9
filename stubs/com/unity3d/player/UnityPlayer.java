// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer); the engine is not here.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        addPhoneCallListener();
    }

    protected void addPhoneCallListener() {
        Log.i("Unity", "phone call listener added");
    }

    /** What the game would receive: written to the log as object.method: message. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs in this stub, unlike Unity, which calls the named method on that GameObject in
        // the running scene.
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}

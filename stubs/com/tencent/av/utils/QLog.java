// Stand-in for the voice engine SDK's logger (com.tencent.av.utils.QLog): writes to the Android log.
package com.tencent.av.utils;

import android.util.Log;

public class QLog {
    public static void e(String tag, int level, String msg) {
        Log.e(tag, msg);
    }
}

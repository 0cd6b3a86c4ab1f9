/*
 * Each implementation serves one device family. The four full-screen calls report the result
 * through OnNotchCallBack, and the three Window queries return the notch height, the status bar
 * height and whether there is a notch at all.
 */
package com.melranor.notchtools;

import android.app.Activity;
import android.view.Window;

/**
 * Full-screen modes and notch queries of one device family.
 */
public interface IScreenSupport {
    void fullScreenDontUseStatus(Activity activity, OnNotchCallBack notchCallBack);

    void fullScreenDontUseStatusForLandscape(Activity activity, OnNotchCallBack notchCallBack);

    void fullScreenDontUseStatusForPortrait(Activity activity, OnNotchCallBack notchCallBack);

    void fullScreenUseStatus(Activity activity, OnNotchCallBack notchCallBack);

    int getNotchHeight(Window window);

    int getStatusHeight(Window window);

    boolean isNotchScreen(Window window);
}

/*
 * Reads the cut-out from the decor view's root insets. isNotchScreen reports whether a cut-out
 * exists, and getNotchHeight gives its safe inset at the top.
 */
package com.melranor.notchtools;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

/**
 * API 28 and up: the window's display cut-out. None, or no insets yet, means no notch.
 */
@TargetApi(Build.VERSION_CODES.P)
public class ScreenSupport_PVersion extends ScreenSupport_Base {

    @Override
    public int getNotchHeight(Window window) {
        DisplayCutout cutout = getDisplayCutout(window);
        // When the cut-out is not on the top edge, the top inset can be 0 even though
        // isNotchScreen returns true.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    @Override
    public boolean isNotchScreen(Window window) {
        return getDisplayCutout(window) != null;
    }

    private DisplayCutout getDisplayCutout(Window window) {
        // getRootWindowInsets is null until the decor view is attached, so an early call reports
        // no notch.
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}

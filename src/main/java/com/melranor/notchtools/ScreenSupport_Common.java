/*
 * Answers every notch query with no notch and height 0; all other behaviour comes from
 * ScreenSupport_Base.
 */
package com.melranor.notchtools;

import android.view.Window;

/**
 * Devices without a known notch.
 */
public class ScreenSupport_Common extends ScreenSupport_Base {

    @Override
    public int getNotchHeight(Window window) {
        return 0;
    }

    @Override
    public boolean isNotchScreen(Window window) {
        return false;
    }
}

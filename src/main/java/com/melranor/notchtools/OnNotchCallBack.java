/*
 * Receives the NotchProperty that a full-screen call of IScreenSupport produces.
 */
package com.melranor.notchtools;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}

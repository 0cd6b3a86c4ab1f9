/*
 * Plain holder for the notch height, the top margin and whether a notch exists, filled by
 * ScreenSupport_Base and handed to an OnNotchCallBack.
 */
package com.melranor.notchtools;

public class NotchProperty {

    private int mHeight;
    private int mMarginTop;
    private boolean mIsNotch;

    public int geNotchHeight(){
        return mHeight;
    }

    public int getMarginTop(){
        return mMarginTop;
    }

    public boolean isNotch(){
        return mIsNotch;
    }

    public void setMarginTop(int top) {
        mMarginTop = top;
    }

    public void setNotch(boolean notch) {
        mIsNotch = notch;
    }

    public void setNotchHeight(int height){
        mHeight = height;
    }
}

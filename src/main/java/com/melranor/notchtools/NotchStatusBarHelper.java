/*
 * Controls system bars and the black view that covers the notch. setFullScreenWithSystemUi hides
 * the bars through system UI flags, and getStatusBarHeight sizes the view that setFakeNotchView
 * adds to the decor view. removeFakeNotchView finds that view again by the
 * TinaNotchTools.NOTCH_CONTAINER tag and takes it out. sShowNavigation is read each time flags are
 * built, so it must be set before the full-screen call.
 */
package com.melranor.notchtools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * System bars and the fake notch view.
 */
public class NotchStatusBarHelper {
    /**
     * Set by TinaNotchTools.showNavigation; when true the navigation bar stays shown in full screen.
     */
    public static boolean sShowNavigation = false;

    /**
     * Hides the status bar, and the navigation bar unless sShowNavigation. With setListener the bars are
     * hidden again whenever the system shows them.
     */
    public static void setFullScreenWithSystemUi(Window window, boolean setListener) {
        // The two LAYOUT flags let content run under the status bar, and IMMERSIVE_STICKY lets a
        // swipe show the bars only for a short time.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (!sShowNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // The anonymous listener can capture only a final local, so the finished flags are copied
        // here.
        final int fullScreenFlags = flags;
        final View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(fullScreenFlags);
        if (setListener) {
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // The flags are applied again only when the FULLSCREEN bit is cleared, that is
                    // when the status bar comes back. A change to the navigation bar alone does
                    // not trigger this.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(fullScreenFlags);
                    }
                }
            });
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The result is 0 when the platform has no such dimen.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Puts one black view of status-bar height over the notch at the top of the decor view.
     */
    public static void setFakeNotchView(Window window) {
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // The tag check keeps repeated calls from stacking a second view.
        if (decorView.findViewWithTag(TinaNotchTools.NOTCH_CONTAINER) != null) {
            return;
        }
        View notchView = new View(window.getContext());
        notchView.setTag(TinaNotchTools.NOTCH_CONTAINER);
        notchView.setBackgroundColor(Color.BLACK);
        // The view is added last, so it draws over the content at the top. Its height follows
        // getStatusBarHeight, which is 0 when that dimen is missing.
        decorView.addView(notchView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(window.getContext()), Gravity.TOP));
    }

    public static void removeFakeNotchView(Window window) {
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // If no view carries the tag, this does nothing.
        View notchView = decorView.findViewWithTag(TinaNotchTools.NOTCH_CONTAINER);
        if (notchView != null) {
            decorView.removeView(notchView);
        }
    }
}

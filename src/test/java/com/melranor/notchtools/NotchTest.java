/*
 * Tests the game activity's screen, notch and maker queries, the full-screen modes of
 * TinaNotchTools, and the vendor notch supports. The Robolectric screen is 360x640 dp at xxhdpi,
 * which is a density of 3, so every pixel figure below is a dp figure times 3. Before each test,
 * AppRun.start resets the SDK's static fields, runs the splash screen, follows it to the activity
 * it starts and grants that activity's permissions. The anonymous OnNotchCallBack adds each
 * NotchProperty it gets to callbacks. JUnit builds a new NotchTest for each test, so that list
 * starts empty every time.
 */
package com.melranor.notchtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.melranor.addmodule.CommonSDK.SplashActivity;
import com.melranor.base.ActivityExtend;
import com.zaltavel.quicksdk.qqqy60.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

/** Notch, vendor and screen queries on the game's activity, and TinaNotchTools' full-screen modes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NotchTest {
    /**
     * The mask holds the three flags that hide the status bar and the navigation bar and keep them
     * hidden. The tests AND the decor flags with it, so other flags, such as layout ones, can't
     * change the result.
     */
    private static final int HIDDEN_BARS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    private ActivityExtend game;
    /**
     * The tests read this list by position: entry 0 is the first mode call made in that test.
     */
    private final List<NotchProperty> callbacks = new ArrayList<NotchProperty>();
    private final OnNotchCallBack callBack = new OnNotchCallBack() {
        @Override
        public void onNotchPropertyCallback(NotchProperty notchProperty) {
            callbacks.add(notchProperty);
        }
    };

    @Before
    public void start() throws Exception {
        // The cast throws ClassCastException if the activity that the splash screen starts is not
        // an ActivityExtend.
        game = (ActivityExtend) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    private int systemUi() {
        return game.getWindow().getDecorView().getSystemUiVisibility();
    }

    @Test
    public void gameQueriesScreenNotchAndMaker() {
        // 360 dp times density 3 gives 1080 px. In the same way, 640 dp gives the 1920 px checked
        // on the next line.
        assertEquals(1080, ActivityExtend.GetScreenWidth());
        assertEquals(1920, ActivityExtend.GetScreenHeight());
        // The Robolectric window has no cutout, so the activity reports no notch and a height of
        // 0.
        assertFalse(game.isNotchScreen());
        assertEquals(0, game.getNotchHeight());

        String[] makers = {"HUAWEI", "Xiaomi", "OPPO", "vivo", "Meizu"};
        // Each maker is set in turn. seen lists the five queries in the same order as makers, so
        // exactly entry i must be true. For "OPPO" the expected array is {false, false, true,
        // false, false}. The message, for example "OPPO vivo", names the pair that failed.
        for (String maker : makers) {
            ShadowBuild.setManufacturer(maker);
            boolean[] seen = {game.isHuaWei(), game.isXiaoMi(), game.isOppo(), game.isVivo(), game.isMeizu()};
            for (int i = 0; i < makers.length; i++) {
                assertEquals(maker + " " + makers[i], makers[i].equals(maker), seen[i]);
            }
        }
    }

    @Test
    public void fullScreenModesReachTheSupportAndHideTheBars() {
        TinaNotchTools tools = TinaNotchTools.getFullScreenTools();
        // Starting the game has already set all three hiding flags, before any tools call.
        assertEquals(HIDDEN_BARS, systemUi() & HIDDEN_BARS);

        // The flags are cleared so the next call has to set them again itself.
        game.getWindow().getDecorView().setSystemUiVisibility(0);
        tools.fullScreenDontUseStatusForLandscape(game, callBack);
        assertEquals(HIDDEN_BARS, systemUi() & HIDDEN_BARS);
        // Each of the four mode calls delivers exactly one NotchProperty, so the list holds 4
        // entries. The first reports no notch on this screen.
        tools.fullScreenDontUseStatusForPortrait(game, callBack);
        tools.fullScreenDontUseStatus(game, callBack);
        tools.fullScreenUseStatus(game, callBack);
        assertEquals(4, callbacks.size());
        assertFalse(callbacks.get(0).isNotch());

        // showNavigation(true) returns the same tools object, which allows the chain. With it set,
        // the mode keeps FULLSCREEN but leaves HIDE_NAVIGATION off, so the masked value is
        // FULLSCREEN alone.
        tools.showNavigation(true).fullScreenUseStatus(game);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, systemUi() & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        // It is set back so that later mode calls on this tools object hide the navigation bar
        // again.
        tools.showNavigation(false);

        // 27 dp times 3 gives 81 px.
        assertEquals(81, tools.Dp2Px(game, 27));
        // 80 / 3 = 26.67 gives 27, and 79 / 3 = 26.33 gives 26, so Px2Dp rounds to the nearest
        // whole number. Truncating would give 26 for both.
        assertEquals(27, tools.Px2Dp(game, 80));
        assertEquals(26, tools.Px2Dp(game, 79));
        // 72 px is 24 dp at density 3.
        assertEquals(72, tools.getStatusHeight(game.getWindow()));
    }

    @Test
    public void oppoShowsItsFakeNotchInPortraitOnly() {
        Window window = game.getWindow();
        ScreenSupport_Oppo oppo = new ScreenSupport_Oppo();
        // Without the system feature the Oppo support sees no notch. The next line declares the
        // feature, and that alone switches the answer to true.
        assertFalse(oppo.isNotchScreen(window));
        shadowOf(game.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(oppo.isNotchScreen(window));
        assertEquals(80, oppo.getNotchHeight(window));

        // The portrait mode adds a view tagged NOTCH_CONTAINER to the decor view. Its height is
        // 72, the status bar height from the test above, not the notch height of 80. The callback
        // carries the notch flag and the 80.
        oppo.fullScreenDontUseStatusForPortrait(game, callBack);
        View notch = window.getDecorView().findViewWithTag(TinaNotchTools.NOTCH_CONTAINER);
        assertNotNull(notch);
        assertEquals(72, notch.getLayoutParams().height);
        assertTrue(callbacks.get(0).isNotch());
        assertEquals(80, callbacks.get(0).geNotchHeight());

        // The landscape mode takes the container away again. It also accepts a null callback
        // without throwing.
        oppo.fullScreenDontUseStatusForLandscape(game, null);
        assertNull(window.getDecorView().findViewWithTag(TinaNotchTools.NOTCH_CONTAINER));
    }

    @Test
    public void vendorSupportsWithoutTheirVendorClassesSeeNoNotch() {
        Window window = game.getWindow();
        IScreenSupport[] supports = {new ScreenSupport_HuaWei(), new ScreenSupport_Vivo(), new ScreenSupport_Meizu(),
                new ScreenSupport_XiaoMi()};
        // The window is the same one in which the Oppo test could switch a notch on. No setup here
        // makes these four report a notch or a nonzero height.
        for (IScreenSupport support : supports) {
            assertFalse(support.isNotchScreen(window));
            assertEquals(0, support.getNotchHeight(window));
        }
    }
}

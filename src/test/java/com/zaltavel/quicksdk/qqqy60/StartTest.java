package com.zaltavel.quicksdk.qqqy60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melranor.addmodule.AddModuleInterface;
import com.melranor.addmodule.CommonSDK.BaseActivity;
import com.melranor.base.ActivityExtend;
import com.melranor.base.FixedUnityPlayer;
import com.teldanex.proxy.Config;
import com.teldanex.proxy.Proxy;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: the launcher from the manifest to a running game with the SDK initialised. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesTheGameAndInitialisesTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class that the manifest declares.
        assertTrue(app instanceof com.teldanex.proxy.Application);

        // getLaunchIntentForPackage resolves the manifest's launcher activity, which is the splash
        // screen AppRun.start follows. It gives null if the manifest declares none.
        Activity activity = AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertTrue(activity instanceof BaseActivity);
        // The first child of android.R.id.content is the view the activity passed to
        // setContentView.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FixedUnityPlayer);
        assertEquals(activity, UnityPlayer.currentActivity);
        assertEquals(activity, AddModuleInterface.GetActivity());
        assertTrue(ActivityExtend.GetScreenWidth() > 0 && ActivityExtend.GetScreenHeight() > 0);
        // SHORT_EDGES lays the window out into a cutout on the screen's short edges.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // contains matches whole messages only, so this checks that the exact line was never
        // logged.
        assertFalse(AppRun.log("Unity").contains("phone call listener added"));

        assertTrue(Proxy.initSuccess);
        assertEquals("41067254393119268437015852617703", Config.QUICK_PRODUCT_CODE);
        assertTrue(AppRun.log("QuickSDK").contains("init productCode=41067254393119268437015852617703 productKey=70924156"));
        assertEquals("qy60", Config.SUBSDK);
    }
}

/*
 * Drives the app the way the system would, then reads back what was logged. launch clears the SDK
 * state that lives in static fields. It then builds the splash activity, takes the intent that
 * activity started and builds the activity it names. grant answers that activity's last permission
 * request, and answer delivers that reply the way the platform delivers a requestPermissions
 * result. The log readers go through Robolectric's ShadowLog by tag, and unity parses the JSON
 * that follows UNITY_PREFIX. start has to run first, because the log helpers only see what was
 * logged once the activity is running.
 */
package com.zaltavel.quicksdk.qqqy60;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.teldanex.proxy.ActivityProxy;
import com.teldanex.proxy.Proxy;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Runs the app as the system would and reads what Unity and the SDK stand-in were handed. */
public class AppRun {
    /**
     * Only Unity log lines that begin with this text count as messages, and the JSON begins right
     * after it.
     */
    private static final String UNITY_PREFIX = "NativeMsgRecive.OnCommonJsonMsg: ";

    /** Starts a splash activity, follows it to the activity it starts, and grants that activity's start permissions. */
    public static Activity start(Intent splashIntent) throws ClassNotFoundException {
        Activity activity = launch(splashIntent);
        grant(activity);
        return activity;
    }

    /**
     * Starts a splash activity and returns the activity it starts, its start permissions not yet answered.
     * A start is a new process: the SDK state the app keeps in static fields starts over.
     */
    public static Activity launch(Intent splashIntent) throws ClassNotFoundException {
        // Static fields outlive an activity in the test JVM. Each is set back by hand: sdkInited
        // through reflection, the rest directly. The exit dialog setting is cleared too, in case a
        // test switched it on.
        ReflectionHelpers.setStaticField(ActivityProxy.class, "sdkInited", false);
        Proxy.initSuccess = false;
        Proxy.initSuccessNeedCallLogin = false;
        com.melranor.addmodule.CommonSDK.Delegate.savedToken = "";
        com.melranor.addmodule.commonsdk.Delegate.savedToken = "";
        QuickSDK.getInstance().setShowExitDialog(false);
        // setup drives the activity through create, start and resume. getNextStartedActivity gives
        // null if the splash screen has not started anything by then, and activityClass then fails
        // with NullPointerException.
        Activity splash = Robolectric.buildActivity(activityClass(splashIntent), splashIntent).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    /** The user grants the activity's last permission request; the system answers the activity. */
    public static void grant(Activity activity) {
        // This is null if the activity made no permission request, and the next line then throws
        // NullPointerException.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded on the application as well, so later permission checks by the app
        // also find these permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // There is one PERMISSION_GRANTED entry per requested permission, in the same order.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        answer(activity, request.requestCode, request.requestedPermissions, granted);
    }

    /** The system's answer to a permission request, delivered as the permission screen's activity result. */
    public static void answer(Activity activity, int requestCode, String[] permissions, int[] results) {
        // These are the platform's extra keys for a permission reply. dispatchActivityResult sends
        // a result whose "who" starts with "@android:requestPermissions:" on to
        // onRequestPermissionsResult with these arrays. The method is hidden, so it is reached
        // through reflection.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, data), ClassParameter.from(String.class, "permission result"));
        // Runs whatever the activity posted to the main thread while it handled the reply.
        idle();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the class that the intent names explicitly. An intent with no component gives
        // NullPointerException here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    public static void idle() {
        // Runs every task now queued on the main looper, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a call that starts the recharge request, waits for its thread, then runs what it posted to the UI thread. */
    public static void awaitPay(Runnable call) throws InterruptedException {
        // The threads alive before the call are recorded. Afterwards, each new thread whose name
        // starts with "Thread-" (the name Java gives an unnamed Thread) is joined for up to 10
        // seconds. A thread that has already ended is not in the second snapshot and needs no
        // join. idle then runs what it posted to the UI thread.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        call.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
        idle();
    }

    /** Messages logged under tag (Unity: what the game received; QuickSDK: what the SDK stand-in was handed). */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        // ShadowLog returns the tag's messages in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static String last(String tag) {
        List<String> messages = log(tag);
        // Gives null when nothing has been logged under the tag.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The {event, data1, data2} messages that reached NativeMsgRecive.OnCommonJsonMsg. */
    public static List<JSONObject> unity() throws JSONException {
        List<JSONObject> messages = new ArrayList<JSONObject>();
        for (String message : log("Unity")) {
            // Other lines under the Unity tag are skipped. A prefixed line that is not valid JSON
            // makes this throw JSONException.
            if (message.startsWith(UNITY_PREFIX)) {
                messages.add(new JSONObject(message.substring(UNITY_PREFIX.length())));
            }
        }
        return messages;
    }

    public static List<String> unityEvents() throws JSONException {
        List<String> events = new ArrayList<String>();
        for (JSONObject message : unity()) {
            // getString throws JSONException if a message has no "event" key.
            events.add(message.getString("event"));
        }
        return events;
    }

    public static String lastEvent() throws JSONException {
        return lastUnity().getString("event");
    }

    /** A signed-in user, as the channel's sign-in screen hands it over. */
    public static UserInfo user(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken(token);
        return user;
    }

    public static JSONObject lastUnity() throws JSONException {
        List<JSONObject> messages = unity();
        // Throws IndexOutOfBoundsException if no Unity message has come in yet, and lastEvent
        // fails the same way.
        return messages.get(messages.size() - 1);
    }
}

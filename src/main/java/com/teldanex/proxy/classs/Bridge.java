/*
 * Connects the game to the channel layer: outgoing calls such as exit, login, logout, role
 * submission and pay go to Proxy, and callbacks come back through one static Listener. Each
 * callback checks the listener for null and is dropped when none is set, so SetListener has to run
 * before any event arrives. Login and account-switch events add "type" and an optional "sdksub"
 * key to the user JSON, then pass the listener Base64 text rather than a JSONObject. pay first
 * asks the recharge server for an order on a worker thread, then calls Proxy.doPay on the UI
 * thread only after a successful reply.
 */
package com.teldanex.proxy.classs;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.teldanex.proxy.Config;
import com.teldanex.proxy.Proxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口中转类
 */
public class Bridge {
    /**
     * One receiver shared by all callbacks; a later SetListener call replaces the earlier one.
     */
    private static Listener listener = null;

    /**
     * onLogin and onSwitchAccount receive Base64 of indented JSON text, so receivers must decode
     * it before parsing.
     */
    public interface Listener {
        public void onExit(boolean noChannelExitDialog);
        public void onLogin(String data);
        public void onLoginFail();
        public void onLogout();
        public void onSwitchAccount(String data);
        public void onLoginCancle();
    }

    /**
     * Passing null turns every callback into a no-op.
     */
    public static void SetListener(Listener l) {
        listener = l;
    }

    public static void exit(Activity activity) {
        Proxy.doExit(activity);
    }

    /**
     * Passes the flag to the listener unchanged.
     */
    public static void onExit(boolean noChannelExitDialog) {
        if(listener != null) {
            listener.onExit(noChannelExitDialog);
        }
    }

    public static void login(Activity activity) {
        Proxy.doLogin(activity);
    }

    public static void logout(Activity activity) {
        Proxy.doLogout(activity);
    }

    /**
     * Changes the caller's JSONObject in place, and put overwrites any existing "type" value.
     * toString(1) indents by one space, and Base64.DEFAULT inserts line breaks into the result.
     */
    public static void onLogin(JSONObject user) throws JSONException {
        user.put("type", Config.SDK);
        // The key is added only when SUBSDK is non-empty, so listeners cannot rely on "sdksub"
        // being present.
        if(Config.SUBSDK.length() > 0){
            user.put("sdksub",Config.SUBSDK);
        }
        if(listener != null) {
            listener.onLogin(Base64.encodeToString(user.toString(1).getBytes(), Base64.DEFAULT));
        }
    }

    public static void onLoginFail(){
        if(listener != null){
            listener.onLoginFail();
        }
    }

    public static void onLoginCancle(){
        if(listener != null){
            listener.onLoginCancle();
        }
    }

    public static void onLogout() {
        if(listener != null) {
            listener.onLogout();
        }
    }

    /**
     * Builds its payload the same way as onLogin, so both callbacks deliver the same format.
     */
    public static void onSwitchAccount(JSONObject user) throws JSONException {
        user.put("type", Config.SDK);
        if(Config.SUBSDK.length() > 0){
            user.put("sdksub",Config.SUBSDK);
        }
        if(listener != null) {
            listener.onSwitchAccount(Base64.encodeToString(user.toString(1).getBytes(), Base64.DEFAULT));
        }
    }

    // 表单参数编码，null 按 "null" 处理
    private static String encode(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Returns at once and never reports an outcome to the caller or listener: on a non-200 status,
     * a non-zero code or any exception, the thread ends after logging at most.
     */
    public static void pay(final Activity activity, final RoleInfo roleInfo, final PayInfo payInfo){

        new Thread(){
            @Override
            public void run() {
                try {
                    Log.e("quick", "11111111111111");
                    HttpURLConnection conn = (HttpURLConnection) new URL(Config.RECHARGE_URL).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.connect();
                    // amount is the only value not passed through encode; 6f is sent as 6.00 in any locale.
                    final String request = String.format(Locale.ROOT, "gameid=%s&pid=%s&amount=%.2f&cpext=%s&cp_order=%s&type=%s&sdksub=%s", encode(Config.TinaSDKGameID), encode(payInfo.getProductID()), payInfo.getAmount(), encode(payInfo.getExtension()), encode(payInfo.getCpOrder()),encode(Config.SDK),encode(Config.SUBSDK));
                    // Every value except the amount is URL-encoded, and the amount is formatted
                    // with Locale.ROOT, so the body is ASCII whatever the default charset is.
                    conn.getOutputStream().write(request.getBytes());

                    // Any status other than 200 ends the worker without reading the body.
                    if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuilder result = new StringBuilder();
                        String line;
                        // readLine drops line breaks, so a multi-line JSON reply is joined into
                        // one string before parsing.
                        while((line = in.readLine()) != null) {
                            result.append(line);
                        }
                        Log.e("quick", "result.toString()");
                        final JSONObject resultObj = new JSONObject(result.toString());


                        // Expects a reply like {"code":0,"data":{"order":...,"other":{...}}}. A
                        // missing or non-numeric code throws a JSONException, which the outer
                        // catch handles.
                        if(resultObj.getInt("code") == 0) {
                            // Proxy.doPay runs on the activity's main thread, not on this network
                            // thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        JSONObject data = resultObj.getJSONObject("data");
                                        String order = data.getString("order");
                                        Proxy.doPay(activity,order, data.getJSONObject("other"), roleInfo, payInfo);

                                    } catch (JSONException e) {
                                        e.printStackTrace(); // 返回的json格式不对
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Catches network, encoding and JSON failures from the worker; none of them is
                    // rethrown.
                    Log.e("quick", "9999999999999999");
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The same RoleInfo object is passed on without being copied or checked.
     */
    public static void submitRoleInfo(Activity activity, RoleInfo roleInfo) {
        Proxy.doSubmitRoleInfo(activity, roleInfo);
    }
}

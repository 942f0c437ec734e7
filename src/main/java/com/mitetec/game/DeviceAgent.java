/*
 * Script bridge that answers device queries for game code: Build fields, Android ID, Wi-Fi state,
 * app version and media performance class, plus vibration and clipboard actions. Requests arrive
 * by method name. invokeMethod returns the value directly. dispatchMethod either replies through
 * sendToScript, tagged with the caller's methodId, or performs an action with no reply.
 * Performance queries use a static provider that initPerformance must set up from the Application;
 * without it they fall back to the system property.
 */
package com.mitetec.game;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.performance.DevicePerformance;
import androidx.core.performance.play.services.PlayServicesDevicePerformance;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAgent extends SdkAgent {
    /**
     * Static so that initPerformance can set it once from the Application, before any agent
     * exists; it stays null if that never runs.
     */
    private static DevicePerformance performanceProvider;
    private static final UUID AGENT_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
    public DeviceAgent(Activity act) {
        super(act, "DeviceAgent");
    }

    private void sendDeviceId(String methodId) {
        sendToScript(methodId, getDeviceId());
    }
    /**
     * Collects Build properties into a JSON string; if a put throws, the error is logged and the
     * fields added so far are still returned.
     */
    private String getDeviceInfo() {
        String model = Build.MODEL;                             // 例如 Pixel 6
        String manufacturer = Build.MANUFACTURER;               // 例如 Google
        String brand = Build.BRAND;                             // 品牌
        String androidVersion = Build.VERSION.RELEASE;          // Android 版本
        int sdkVersion = Build.VERSION.SDK_INT;                 // SDK 版本

        String hardware = Build.HARDWARE;                       // 硬件平台
        String board = Build.BOARD;                             // 主板
        String device = Build.DEVICE;                           // 设备代号
        String product = Build.PRODUCT;                         // 产品代号
        JSONObject info = new JSONObject();
        try {
            info.put("model",model);
            info.put("manufacturer",manufacturer);
            info.put("brand",brand);
            info.put("androidVersion",androidVersion);
            info.put("sdkVersion",sdkVersion);
            info.put("hardware",hardware);
            info.put("board",board);
            info.put("device",device);
            info.put("product",product);
        }catch (JSONException e){
            Log.d(agentName,"getBaseInfo:" + e.toString());
        }
        return info.toString();
    }
    private void sendVersionCode(String methodId) {
        sendToScript(methodId,String.valueOf(getVersionCode(activity)));
    }

    private void sendVersionName(String methodId) {
        sendToScript(methodId,getVersionName(activity));
    }
    public static void initPerformance(Application app){
        performanceProvider = new PlayServicesDevicePerformance(app);
    }
    private void sendWifiStatus(String methodId) {
        sendToScript(methodId,getWifiFlag());
    }
    /**
     * Expects "duration,strength", with duration in milliseconds and strength as a 0..1 fraction
     * scaled to 1..255, as the one-shot effect takes no amplitude 0. For example, "200,0.5" gives
     * 200 ms at amplitude 127. Nothing happens
     * below API 26 or on devices without a vibrator.
     */
    private void vibrate(String msg) {
        String[] params = msg.split(",");
        long duration = Long.parseLong(params[0]);
        // A message without a comma throws ArrayIndexOutOfBoundsException, and non-numeric parts
        // throw NumberFormatException. A strength above 1, such as 2 giving 510, exceeds the 255
        // limit that createOneShot enforces with IllegalArgumentException.
        int amplitude = Math.max(1, (int)(Float.parseFloat(params[1]) * 255f));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration,amplitude));
        }
    }
    private void copyText(String text){
        Log.i(agentName, "复制：" + text);
        ClipboardManager clipboardManager = (ClipboardManager)  activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the text replaces the current primary clip.
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboardManager.setPrimaryClip(clip);
    }
    /**
     * Only the active network is checked, so Wi-Fi counts only when it is the active transport; a
     * missing service, network or capabilities object each gives false.
     */
    private boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;

        Network network = connectivityManager.getActiveNetwork();
        if (network == null) return false;

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
    /**
     * From API 28 the long code also carries the major version part, while older devices return
     * the int versionCode widened; a missing package gives 0.
     */
    private long getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return pInfo.getLongVersionCode(); // 返回long类型
            } else {
                return pInfo.versionCode; // 返回int类型
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Static, so it can be used without an agent instance; a failed lookup returns the empty
     * string.
     */
    static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Any exception yields null, which getDeviceId and both getDeviceId routes pass on unchanged.
     */
    private static String getAndroidId(Context context) {
        try {
            return android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID
            );
        } catch (Exception e) {
            return null;
        }
    }
    private String getDeviceId(){
        return getAndroidId(activity);
    }
    /**
     * Encodes the Wi-Fi state as "1" or "0" for the script side.
     */
    private String getWifiFlag(){
        return isWifiConnected(activity)?"1":"0";
    }
    public boolean isHighPerformanceDevice() {
        // Performance classes are expressed as API levels, so a class of 33 or more counts as
        // high, while 31 or 0 does not.
        return getPerformanceLevel() >= Build.VERSION_CODES.TIRAMISU;
    }
    @Override
    public String invokeMethod(String name, String param, String methodId) {
        // Synchronous route; unknown names are logged and handed to SdkAgent's own invokeMethod.
        switch (name) {
            case "getPerformanceLevel": {
                return getPerformanceLevel()+"";
            }
            case "getDeviceId": {
                return getDeviceId();
            }
            case "isWifi": {
                return getWifiFlag();
            }
            case "getDeviceInfo": {
                return getDeviceInfo();
            }
            case "isHighPerformanceDevice":{
                return isHighPerformanceDevice()?"1":"0";
            }
            default: {
                // 其他需要获取返回值的方法
                Log.w(agentName, "runSyn 没有这个方法:" + name);
                return super.invokeMethod(name, param, methodId);
            }
        }
    }
    @Override
    protected void dispatchMethod(String methodId, String name, String param) {
        // Reply-by-message route; vibrate and copyText act on param and send nothing back, and
        // unknown names are only logged.
        switch (name) {
            case "getVersionCode":{
                sendVersionCode(methodId);
                break;
            }
            case "getVersionName":{
                sendVersionName(methodId);
                break;
            }
            case "getDeviceId": {
                sendDeviceId(methodId);
                break;
            }
            case "vibrate": {
                vibrate(param);
                break;
            }
            case "isWifi": {
                sendWifiStatus(methodId);
                break;
            }
            case "copyText": {
                copyText(param);
                break;
            }
            default:
                Log.w(agentName, "route 没有这个方法：" + name);
                break;
        }
    }
    /**
     * Tries the Play services provider first; any exception falls through to
     * Build.VERSION.MEDIA_PERFORMANCE_CLASS on API 31 and above, and 0 means no class could be
     * determined.
     */
    public int getPerformanceLevel() {
        if (performanceProvider != null) {
            // 使用 Jetpack 的 DevicePerformance API
            try {
                return performanceProvider.getMediaPerformanceClass();
            } catch (Exception e) {
                // 捕获可能的异常，例如Play服务不可用
                Log.e("Perf", "获取性能等级失败，降级到系统属性方式", e);
            }
        }

        // 备选方案：直接检查 Build.VERSION.MEDIA_PERFORMANCE_CLASS (API 31+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return Build.VERSION.MEDIA_PERFORMANCE_CLASS;
        }

        // 无法获取时返回0
        return 0;
    }
}

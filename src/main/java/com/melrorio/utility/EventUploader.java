/*
 * upload builds the event's JSON on the caller's thread, then posts it from a new thread and
 * returns at once; no result or failure reaches the caller, only the log.
 */
package com.melrorio.utility;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts events as JSON to the config's upload_url.
 */
public class EventUploader {
    private static final String TAG = "EventUploader";

    /**
     * The post runs on its own thread. A null deviceId means this device's id.
     */
    public static void upload(Context context, String eventCode, String eventParams, String deviceId) {
        // The url is read at call time, so a change to upload_url affects only later uploads.
        final String url = AppConfig.getInstance().getConfigValue("upload_url");
        final JSONObject event = new JSONObject();
        try {
            event.put("eventCode", eventCode);
            event.put("eventParams", eventParams);
            event.put("deviceId", deviceId != null ? deviceId : DeviceIdentifier.of(context).getDeviceId());
        } catch (JSONException e) {
            Log.e(TAG, "event error " + e);
            // If building the JSON fails, nothing is sent.
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An absent upload_url gives "", which new URL rejects; that exception is
                    // caught below and logged.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(event.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // getResponseCode waits for the server's answer, so the log line records the
                    // status, for example 200.
                    Log.d(TAG, "upload " + event + " : " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, "upload error " + e);
                }
            }
        }, TAG).start();
    }
}

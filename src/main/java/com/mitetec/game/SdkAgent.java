/*
 * Base class for native agents driven from script. The lifecycle hooks are empty defaults that the
 * manager calls on every agent. dispatch unpacks a JSON message into cmdId, method and param and
 * hands them to the subclass's dispatchMethod. invokeMethod is the synchronous path and by default
 * returns a "not implemented" JSON message. sendBroadcast wraps a station and its data in JSON and
 * sends it to script under "broadcast".
 */
package com.mitetec.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.cocos.lib.JsbBridge;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkAgent {
    public Activity activity;
    /**
     * The manager matches incoming class names against this value.
     */
    public String agentName;
    public SdkAgent(Activity activity,String agentName){
        this.activity = activity;
        this.agentName = agentName;
    }

    // 返回键监听
    public void onBackPressed() {
    }

    // 权限回调
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // 生命周期回调方法
    public void onCreate() {
    }

    // 恢复时回调
    public void onBackUp() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public String invokeMethod(String method,String args,String cmdId){
        JSONObject jb = new JSONObject();
        try {
            // For example, method "foo" gives {"msg":"未实现函数：foo"}.
            jb.put("msg","未实现函数：" + method);
        }catch (JSONException e){
            Log.d(agentName, "sendBroadcast error");
        }
        return jb.toString();
    }

    public void dispatch(JSONObject jb){
        try {
            // If any of the three keys is missing, getString throws, nothing is dispatched and the
            // error is only printed.
            String cmdId = jb.getString("cmdId");
            String method = jb.getString("method");
            String param = jb.getString("param");
            dispatchMethod(cmdId,method,param);
        }catch (JSONException e){
            System.out.println("Json解析失败:" + e.toString());
        }
    }

    // 派发broadcast
    public void sendBroadcast(final String station,final String args){
        JSONObject jb = new JSONObject();
        try {
            jb.put("station",station);
            // args is stored as a string, so script receives nested JSON text rather than an
            // object.
            jb.put("data",args);
        }catch (JSONException e){
            Log.d(agentName, "sendBroadcast error");
        }
        sendToScript("broadcast",jb.toString());
    }

    // 派发消息
    protected void sendToScript(String station,String args){
        // Protected so subclasses can send to any station directly, not only "broadcast".
        JsbBridge.sendToScript(station,args);
    }

    // 根据js的function名字去把参数转换到相应的格式再调用函数
    // 子类必须实现
    protected abstract void dispatchMethod(String cmdId, String method, String param);
}

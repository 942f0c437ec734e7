/*
 * Bridges script commands to the Bugly crash-report SDK, with parameters arriving as JSON strings.
 * dispatchMethod routes "init", "reportError" and "setSceneTag". initSdk configures the crash
 * reporter with the app id and device, channel, version and package details, then sets
 * initialized. postException drops every report until that flag is set.
 */
package com.mitetec.game;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.melrorio.Extend;
import com.melrorio.utility.DeviceIdentifier;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuglyAgent extends SdkAgent {
    /**
     * Set by the constructor, so it holds the most recently constructed agent.
     */
    private static BuglyAgent instance = null;
    private boolean initialized = false;
    BuglyAgent(Activity mActivity){
        super(mActivity,"BuglyAgent");
        instance = this;
    }

    private void reportException(String param){
        Log.d(agentName, "上报异常");

        // If the JSON is malformed or lacks a key, the remaining fields stay null and the report
        // is still posted.
        String msg = null;
        String file = null;
        String stack = null;
        try {
            JSONObject jb = new JSONObject(param);
            msg = jb.getString("msg");
            file = jb.getString("file");
            stack = jb.getString("stack");
        }catch (JSONException e){
            Log.i(agentName,"参数解析失败 postException:" + param);
        }
        String detail = null;
        Map extra = null;
        // The parsed msg is passed as the error type, the null detail as the message and stack as
        // the stack.
        postException(8,msg,detail,stack,extra);
    }

    private void postException(int category,
                               String errorType,
                               String errorMessage,
                               String errorStack,
                               Map extraData){
        if(initialized == false){
            Log.d(agentName, "bugly未初始化");
            return;
        }
        CrashReport.postException(category,errorType,errorMessage,errorStack,extraData);
    }

    private void setSceneTag(String param){
        // A non-numeric param throws NumberFormatException, which is not caught here.
        int tag = Integer.parseInt(param);
        CrashReport.setUserSceneTag(activity,tag);
    }

    public void initSdk(String args){
        Log.w("当前线程","初始化BuglySdk:" + Thread.currentThread().getName());

        String appId = null;
        try {
            JSONObject jb = new JSONObject(args);
            appId = jb.getString("appId");
        }catch (JSONException e){
            Log.i(agentName,"参数解析失败 initSDK:" + args);
        }
        Log.d(agentName, "initSDK:" + appId);

        // If parsing failed, appId is still null when it reaches the crash reporter.
        CrashReport.initCrashReport(activity, appId, false);
        CrashReport.setDeviceId(activity,DeviceIdentifier.of(activity).getDeviceId());
        CrashReport.setDeviceModel(activity,Build.MODEL);
        CrashReport.setAppChannel(activity, String.valueOf(Extend.getInstance().getChannelType()));
        CrashReport.setAppVersion(activity, DeviceAgent.getVersionName(activity));
        CrashReport.setAppPackage(activity, activity.getPackageName());
        CrashReport.setAllThreadStackEnable(activity,true,true);
        // Set only after every setup call returns; if one throws, reports stay blocked.
        initialized = true;
    }

    @Override
    protected void dispatchMethod(String cmdId, String method, String param){
        switch (method){
            case "init":
                this.initSdk(param);
                break;
            case "reportError":
                this.reportException(param);
                break;
            case "setSceneTag":
                setSceneTag(param);
                break;
            default:
                // Unknown method names are only logged, with no reply to the script.
                Log.d(agentName, "CommUtils未找到函数:" + method);
        }
    }
}

/*
 * Singleton registry of SdkAgent instances. init must run first, because mList is null until then
 * and runSyn, route and every lifecycle method iterate it. runSyn is the synchronous path and
 * returns the agent's invokeMethod string on the caller's thread. Messages from the JsbBridge
 * callback are the asynchronous path: they are parsed as JSON and routed on the main thread to the
 * agent's dispatch. Lifecycle calls fan out to each agent in registration order.
 */
package com.mitetec.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cocos.lib.JsbBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKAgentMgr {

    //利用静态内部类创建单例
    private static abstract class SingletonHolder {
        /**
         * The holder class is initialized on the first shared() call, and JVM class initialization
         * makes that creation thread-safe.
         */
        private static final SDKAgentMgr instance = new SDKAgentMgr();
    }

    /**
     * Only stored here, never read by this class.
     */
    private Application mApplication = null;
    private Activity mActivity = null;
    private List<SdkAgent> mList;
    private String TAG = "SDKAgentMgr";

    private void printThreadName(String prefix){
        Log.w("当前线程",prefix + Thread.currentThread().getName()); //获取线程名称
    }

    /**
     * 单例对象实例
     */
    public static SDKAgentMgr shared() {
        return SDKAgentMgr.SingletonHolder.instance;
    }

    private void setCallback(){
        // Replaces any callback previously registered on the bridge.
        JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(final String className, final String payload) {
                Log.i(TAG,className + payload);
                // Posting to the main looper makes agents handle script messages on the UI thread,
                // whatever thread the bridge calls from.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The payload must be a JSON object carrying cmdId, method and param
                            // for SdkAgent.dispatch.
                            JSONObject jb = new JSONObject(payload);
                            route(className,jb);
                        }catch (JSONException e){
                            Log.i(TAG,"参数解析失败:" + payload);
                        }
                    }
                });
            }
        });
    }

    private void route(String className,JSONObject jb){
        // The first agent whose name matches wins; an unmatched className is silently ignored.
        for (SdkAgent agent : mList){
            if(agent.agentName.equals(className)){
                agent.dispatch(jb);
                break;
            }
        }
    }

    /**
     * 构造函数
     */
    private SDKAgentMgr() {
    }

    /**
     * Static wrapper that forwards to the singleton's runSyn.
     */
    public static String run(String className,String methodName,String param,String cmdId){
        return SDKAgentMgr.shared().runSyn(className,methodName,param,cmdId);
    }

    public String runSyn(String className,String methodName,String param,String cmdId){
        Log.d(TAG,"class:" +className +"; func:"+methodName + "; param:" + param);
        // Unlike route, this runs the agent on the caller's thread and returns its result
        // directly.
        for (SdkAgent agent : mList){
            if(agent.agentName.equals(className)){
                return agent.invokeMethod(methodName,param,cmdId);
            }
        }
        // For example, className "Foo" yields {"msg":"没有这个class：Foo"}.
        JSONObject jb = new JSONObject();
        try {
            jb.put("msg","没有这个class：" + className);
        }catch (JSONException e){
            Log.d(TAG, "runSyn error");
        }
        return jb.toString();
    }

    /**
     * 初始化sdk，app入口
     */
    public void init(Activity mActivity) {
        this.mActivity = mActivity;
        setCallback();
        // Calling init again replaces the list with fresh agents. The order here sets both
        // matching and lifecycle order.
        mList = new ArrayList<>();
        mList.add(new DeviceAgent(mActivity));
        mList.add(new BuglyAgent(mActivity));
        mList.add(new GameSdk.GameSdkAgent(mActivity));
    }

    public void setApplication(Application application ){
        mApplication = application;
    }

    /**
     * Every forwarding method below throws NullPointerException if init has not run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        for (SdkAgent agent : mList){
            agent.onActivityResult(requestCode,resultCode,data);
        }
    }
    // 返回键监听
    public void onBackPressed() {
        for (SdkAgent agent : mList){
            agent.onBackPressed();
        }
    }

    public void onBackUp(){
        for (SdkAgent agent : mList){
            agent.onBackUp();
        }
    }

    public void onConfigurationChanged(Configuration newConfig){
        for (SdkAgent agent : mList){
            agent.onConfigurationChanged(newConfig);
        }
    }

    public void onCreate(){
        for (SdkAgent agent : mList){
            agent.onCreate();
        }
    }

    public void onDestroy(){
        for (SdkAgent agent : mList){
            agent.onDestroy();
        }
    }

    public void onLowMemory(){
        for (SdkAgent agent : mList){
            agent.onLowMemory();
        }
    }

    public void onNewIntent(Intent intent){
        for (SdkAgent agent : mList){
            agent.onNewIntent(intent);
        }
    }

    public void onPause(){
        for (SdkAgent agent : mList){
            agent.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        for (SdkAgent agent : mList){
            agent.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    public void onRestart(){
        for (SdkAgent agent : mList){
            agent.onRestart();
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState){
        for (SdkAgent agent : mList){
            agent.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onResume(){
        for (SdkAgent agent : mList){
            agent.onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState){
        for (SdkAgent agent : mList){
            agent.onSaveInstanceState(outState);
        }
    }

    public void onStart(){
        for (SdkAgent agent : mList){
            agent.onStart();
        }
    }

    public void onStop(){
        for (SdkAgent agent : mList){
            agent.onStop();
        }
    }
}

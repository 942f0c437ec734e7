/*
 * GameSdkAgent answers script calls by name in two ways: invokeMethod returns a string at once,
 * while dispatchMethod starts work whose outcome goes back later through sendToScript under the
 * caller's cmdId. Both turn the script's param text into the arguments Extend expects and use the
 * activity the agent was built with. Names not listed are logged, then either left to the SdkAgent
 * base class or dropped.
 */
package com.mitetec.game;

import android.app.Activity;
import android.util.Log;

import com.melrorio.BaseCallBack;
import com.melrorio.Extend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The script's bridge to the SDK's Extend.
 */
public class GameSdk {

    public static class GameSdkAgent extends SdkAgent {
        public GameSdkAgent(Activity activity) {
            super(activity, "GameSdkAgent");
        }

        /**
         * Synchronous path. funcType params are decimal integers; booleans are encoded as "1"/"0".
         */
        @Override
        public String invokeMethod(String method, String param, String cmdId) {
            Extend extend = Extend.getInstance();
            switch (method) {
                case "getChannelType":
                    return String.valueOf(extend.getChannelType());
                case "getParentChannelType":
                    return String.valueOf(extend.getParentChannelType());
                case "getExtrasConfig":
                    return extend.getExtrasConfig(param);
                case "getDeviceID":
                    return extend.getDeviceID(activity);
                case "getOAID":
                    return extend.getOAID(activity);
                case "isFunctionSupported":
                    // param must be decimal text; for example "105" asks about function type 105,
                    // while text such as "abc" makes parseInt throw out of this method.
                    return extend.isFunctionSupported(Integer.parseInt(param)) ? "1" : "0";
                case "callFunction":
                    return extend.callFunction(activity, Integer.parseInt(param));
                default:
                    Log.w(agentName, "runSyn 没有这个方法:" + method);
                    // Unknown names fall through to SdkAgent's own handling after the warning.
                    return super.invokeMethod(method, param, cmdId);
            }
        }

        /**
         * Asynchronous path. The callback's result goes back by cmdId as JSON with "result"
         * ("onSuccess" or "onFailed") and "data" (the callback's values).
         */
        @Override
        protected void dispatchMethod(final String cmdId, String method, String param) {
            switch (method) {
                case "callFunctionWithParamsCallBack":
                    // Here too param is the function type; the callback may fire later, so cmdId
                    // is kept final for the reply.
                    Extend.getInstance().callFunctionWithParamsCallBack(activity, Integer.parseInt(param), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... vals) {
                            reply(cmdId, "onSuccess", vals);
                        }

                        @Override
                        public void onFailed(Object... vals) {
                            reply(cmdId, "onFailed", vals);
                        }
                    });
                    break;
                case "uploadNode":
                    try {
                        JSONObject jb = new JSONObject(param);
                        // param must be a JSON object holding both eventCode and eventParams
                        // strings; a missing key or bad text is logged and nothing is uploaded.
                        Extend.getInstance().uploadNode(activity, jb.getString("eventCode"), jb.getString("eventParams"));
                    } catch (JSONException e) {
                        Log.i(agentName, "参数解析失败 uploadNode:" + param);
                    }
                    break;
                default:
                    Log.w(agentName, "route 没有这个方法：" + method);
                    break;
            }
        }

        /**
         * Builds {"result":...,"data":[...]}; a failure with one message, for example, gives
         * {"result":"onFailed","data":["function not supported: 108"]}. If building fails,
         * whatever was put so far is still sent.
         */
        private void reply(String cmdId, String result, Object[] vals) {
            JSONObject jb = new JSONObject();
            try {
                jb.put("result", result);
                jb.put("data", new JSONArray(vals));
            } catch (JSONException e) {
                Log.d(agentName, "reply error " + e);
            }
            sendToScript(cmdId, jb.toString());
        }
    }
}

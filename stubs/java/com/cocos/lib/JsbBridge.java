// Stand-in for the Cocos engine's JsbBridge (the engine is not part of this program). It passes
// messages between the native side and the script side in-process: sendToNative plays the
// script's part of sending, setScriptCallback the script's part of receiving.
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback nativeCallback;
    private static ICallback scriptCallback;

    /** Native side: receives what the script sends. */
    public static void setCallback(ICallback callback) {
        nativeCallback = callback;
    }

    /** Native side: sends to the script. */
    public static void sendToScript(String arg0, String arg1) {
        if (scriptCallback != null) {
            scriptCallback.onScript(arg0, arg1);
        } else {
            // With no script listener, the message is only logged and dropped, whereas the engine
            // would pass it to its script runtime.
            Log.d("JsbBridge", "no script listener for " + arg0 + ": " + arg1);
        }
    }

    /** Script side: receives what native sends. */
    public static void setScriptCallback(ICallback callback) {
        scriptCallback = callback;
    }

    /** Script side: sends to native. */
    public static void sendToNative(String arg0, String arg1) {
        if (nativeCallback != null) {
            nativeCallback.onScript(arg0, arg1);
        } else {
            Log.d("JsbBridge", "no native listener for " + arg0 + ": " + arg1);
        }
    }
}

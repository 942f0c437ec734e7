/*
 * Runs the real AppActivity under Robolectric and talks to the agents as the script would, through
 * JsbBridge messages and SDKAgentMgr.run, collecting each reply the script callback gets as
 * cmdId=data. Covers message routing, vibration, synchronous answers, lifecycle forwarding,
 * CrashReport setup and the GameSdkAgent bridge.
 */
package com.mitetec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridge;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AgentsTest {
    private final List<String> replies = new ArrayList<>();
    private ActivityController<AppActivity> game;

    @Before
    public void startGame() {
        // setup takes the activity through create, start and resume before each test.
        game = Robolectric.buildActivity(AppActivity.class).setup();
        JsbBridge.setScriptCallback((cmdId, data) -> replies.add(cmdId + "=" + data));
    }

    private void fromScript(String agent, String payload) {
        JsbBridge.sendToNative(agent, payload);
        // Idling the main looper runs any work the message posted there before the test checks
        // replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scriptMessageReachesItsAgentAndBadOnesAreDropped() {
        ConnectivityManager cm = (ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Fakes an active wifi network so isWifi has a known answer.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        // Of these four messages only the last is expected to answer: text that is not JSON, an
        // unknown agent, and a message with no param all give no reply.
        fromScript("DeviceAgent", "not json");
        fromScript("NoSuchAgent", "{\"cmdId\":\"1\",\"method\":\"isWifi\",\"param\":\"\"}");
        fromScript("DeviceAgent", "{\"cmdId\":\"2\",\"method\":\"isWifi\"}");
        fromScript("DeviceAgent", "{\"cmdId\":\"3\",\"method\":\"isWifi\",\"param\":\"\"}");
        // sendBroadcast replies under cmdId broadcast, with the station and data as JSON.
        new GameSdk.GameSdkAgent(game.get()).sendBroadcast("login", "ok");
        assertEquals(List.of("3=1", "broadcast={\"station\":\"login\",\"data\":\"ok\"}"), replies);
    }

    @Test
    public void vibrateAtStrengthZeroStillVibrates() {
        // param "200,0" holds two comma-separated values; the test expects vibration even with the
        // second one at 0.
        fromScript("DeviceAgent", "{\"cmdId\":\"1\",\"method\":\"vibrate\",\"param\":\"200,0\"}");
        assertTrue(shadowOf((Vibrator) game.get().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void runAnswersSyncCallsAndNamesWhatIsUnknown() throws Exception {
        assertEquals(Build.BRAND, new JSONObject(SDKAgentMgr.run("DeviceAgent", "getDeviceInfo", "", "1")).getString("brand"));
        // Setting MEDIA_PERFORMANCE_CLASS to TIRAMISU, API level 33, makes getPerformanceLevel
        // return "33", and that level counts as high performance.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "MEDIA_PERFORMANCE_CLASS", Build.VERSION_CODES.TIRAMISU);
        assertEquals("33", SDKAgentMgr.run("DeviceAgent", "getPerformanceLevel", "", "2"));
        assertEquals("1", SDKAgentMgr.run("DeviceAgent", "isHighPerformanceDevice", "", "3"));
        // For an unknown method or agent, run returns JSON whose msg names the missing one.
        assertTrue(new JSONObject(SDKAgentMgr.run("DeviceAgent", "noSuchMethod", "", "4")).getString("msg").contains("noSuchMethod"));
        assertTrue(new JSONObject(SDKAgentMgr.run("NoSuchAgent", "isWifi", "", "5")).getString("msg").contains("NoSuchAgent"));
    }

    @Test
    public void lifecycleReachesTheAgents() {
        List<String> calls = new ArrayList<>();
        // mList is private, so the recorder is added by reflection; it overrides only onPause and
        // onDestroy.
        List<SdkAgent> agents = ReflectionHelpers.getField(SDKAgentMgr.shared(), "mList");
        agents.add(new SdkAgent(game.get(), "Recorder") {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onDestroy() {
                calls.add("destroy");
            }

            @Override
            protected void dispatchMethod(String cmdId, String method, String param) {
            }
        });
        game.pause().stop().destroy();
        // stop also reaches the recorder but is not overridden, so only pause and destroy appear,
        // in that order.
        assertEquals(List.of("pause", "destroy"), calls);
    }

    @Test
    public void buglyDropsReportsUntilInitWithTheAppsOwnData() {
        // param is itself JSON text, escaped once more inside the message.
        String report = "{\"cmdId\":\"1\",\"method\":\"reportError\",\"param\":\"{\\\"msg\\\":\\\"TypeError\\\",\\\"file\\\":\\\"a.js\\\",\\\"stack\\\":\\\"at a.js:1\\\"}\"}";
        fromScript("BuglyAgent", report);
        assertEquals(1, dropLogs());
        fromScript("BuglyAgent", "{\"cmdId\":\"2\",\"method\":\"init\",\"param\":\"{\\\"appId\\\":\\\"test\\\"}\"}");
        fromScript("BuglyAgent", report);
        // The count stays at 1, so the report sent after init was not dropped.
        assertEquals(1, dropLogs());
        // Version and channel come from the app's own data, not from init's param, which gave only
        // appId.
        assertEquals("1.0", CrashReport.getAppVer());
        assertEquals("1", CrashReport.getAppChannel());
    }

    private static long dropLogs() {
        return ShadowLog.getLogsForTag("BuglyAgent").stream().filter(log -> log.msg.equals("bugly未初始化")).count();
    }

    @Test
    public void gameSdkAgentBridgesToExtend() {
        // The expected value is the plugins key from the app's config.
        assertEquals("com.qk.plugin.qkfx.Manager", SDKAgentMgr.run("GameSdkAgent", "getExtrasConfig", "plugins", "1"));
        assertEquals("1", SDKAgentMgr.run("GameSdkAgent", "isFunctionSupported", "105", "2"));
        assertEquals("0", SDKAgentMgr.run("GameSdkAgent", "isFunctionSupported", "120", "3"));
        fromScript("GameSdkAgent", "{\"cmdId\":\"4\",\"method\":\"callFunctionWithParamsCallBack\",\"param\":\"108\"}");
        // 108 is unsupported, so the callback fails with a message naming it, sent under cmdId 4.
        assertEquals(List.of("4={\"result\":\"onFailed\",\"data\":[\"function not supported: 108\"]}"), replies);
    }
}

/*
 * Checks the SDK's main paths under Robolectric: plug-in loading from the config, the parent
 * channel fallback, which extend functions are supported and how their calls reach plug-ins and
 * callbacks, ad dispatch, event posting to a local HTTP server, and crash keeping. Several tests
 * change the shared AppConfig and PluginManager singletons in place and do not undo those changes
 * at the end.
 */
package com.melrorio.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.melrorio.BaseCallBack;
import com.melrorio.Extend;
import com.melrorio.FuncType;
import com.melrorio.ex.ExCollector;
import com.melrorio.plugin.PluginManager;
import com.melrorio.plugin.PluginNode;
import com.qk.plugin.qkfx.Manager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void appStartRegistersTheConfiguredPlugins() {
        // This dispatch comes before the test calls init, so it relies on plug-ins registered
        // while the test application started.
        PluginManager.getInstance().dispatch(PluginNode.SET_GAME_ROLE, "role-7");
        assertTrue(ShadowLog.getLogsForTag(Manager.TAG).stream().anyMatch(log -> log.msg.contains("role-7")));

        ShadowLog.clear();
        // no.such.Init fails to load and is only logged, and the space before the second name is
        // trimmed away.
        AppConfig.getInstance().config.setProperty("plugins", "no.such.Init, " + Manager.class.getName());
        PluginManager.getInstance().init(activity);
        PluginManager.getInstance().dispatch(PluginNode.SET_GAME_ROLE, "role-8");
        // A count of exactly 1 shows that init cleared the earlier registration instead of adding
        // a second copy of the same plug-in.
        assertEquals(1, ShadowLog.getLogsForTag(Manager.TAG).stream().filter(log -> log.msg.contains("role-8")).count());
    }

    @Test
    public void parentChannelTypeFallsBackToTheChannelType() {
        // With no parent_channelcode key, the parent type must equal channel_type.
        assertEquals(AppConfig.getInstance().getChannelType(), Extend.getInstance().getParentChannelType());
        AppConfig.getInstance().config.setProperty("parent_channelcode", "42");
        assertEquals(42, Extend.getInstance().getParentChannelType());
    }

    @Test
    public void realNameIsAlwaysSupportedAndHandsTheUserToPluginsFirst() {
        assertTrue(Extend.getInstance().isFunctionSupported(FuncType.REAL_NAME_REGISTER));
        assertFalse(Extend.getInstance().isFunctionSupported(FuncType.SHARE));

        List<Object> calls = new ArrayList<>();
        PluginManager.getInstance().registerPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, args -> {
            // Each dispatch at this node is recorded by its second argument; for 10087, the third
            // argument must be an array holding a single null.
            calls.add(args[1]);
            if (args[1].equals(10087)) {
                assertArrayEquals(new Object[] {null}, (Object[]) args[2]);
            }
        });
        BaseCallBack callBack = new BaseCallBack() {
            @Override
            public void onSuccess(Object... vals) {
                calls.add("onSuccess");
            }

            @Override
            public void onFailed(Object... vals) {
                calls.add("onFailed");
            }
        };
        Extend.getInstance().callFunctionWithParamsCallBack(activity, FuncType.REAL_NAME_REGISTER, callBack);
        Extend.getInstance().callFunctionWithParamsCallBack(activity, FuncType.SHARE, callBack);
        // The expected list puts both plug-in entries of the first call before its onFailed, and a
        // single entry before the second call's onFailed, so the plug-ins run before the callback
        // in both cases.
        assertEquals(List.of(105, 10087, "onFailed", 108, "onFailed"), calls);
    }

    @Test
    public void adCallsReachThePluginsAtTheAdNode() {
        List<Object[]> calls = new ArrayList<>();
        PluginManager.getInstance().registerPlugin(PluginNode.CALL_AD, calls::add);
        Extend.getInstance().callAD(activity, 3, "{\"slot\":1}", null, "info");
        assertEquals(1, calls.size());
        // "info" arrives wrapped in its own array as the fifth argument, the layout dispatchAd
        // builds.
        assertArrayEquals(new Object[] {activity, 3, "{\"slot\":1}", null, new Object[] {"info"}}, calls.get(0));
    }

    @Test
    public void uploadNodePostsTheEventWithTheDeviceId() throws Exception {
        BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free loopback port, which is read back from getAddress to
        // build the upload url.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/event", exchange -> {
            try {
                events.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            AppConfig.getInstance().config.setProperty("upload_url",
                    "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/event");
            // Fixing ANDROID_ID lets the test know which device id the three-argument upload must
            // fill in.
            Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            Extend.getInstance().uploadNode(activity, "login", "{\"level\":3}");
            // The post runs on another thread, so poll waits up to 10 seconds; on timeout it
            // returns null and the next line fails.
            JSONObject event = events.poll(10, TimeUnit.SECONDS);
            assertEquals("login", event.getString("eventCode"));
            assertEquals("{\"level\":3}", event.getString("eventParams"));
            assertEquals("device-1", event.getString("deviceId"));
            // The four-argument form sends the given id instead of the device's.
            Extend.getInstance().uploadNode(activity, "pay", "", "given-id");
            assertEquals("given-id", events.poll(10, TimeUnit.SECONDS).getString("deviceId"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void uncaughtExceptionIsKeptAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // This recording handler is installed first so ExCollector.init captures it as the handler
        // to hand crashes on to; the finally block puts the original back.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        try {
            ExCollector.init(app);
            RuntimeException crash = new IllegalStateException("crash-1");
            // The handler is called directly rather than by crashing a thread, so the test keeps
            // running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), handedOn);
            File[] kept = new File(app.getFilesDir(), "crash").listFiles();
            // Exactly one file is expected, so the crash directory must hold no earlier files when
            // the test starts.
            assertEquals(1, kept.length);
            assertTrue(new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.UTF_8).contains("IllegalStateException: crash-1"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}

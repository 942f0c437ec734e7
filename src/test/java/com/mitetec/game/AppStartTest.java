/*
 * Follows the real start path end to end: it checks the Application class, builds the manifest's
 * launcher activity, and watches its image change and hand off to AppActivity. It then sends one
 * asynchronous and one synchronous call to the DeviceAgent.
 */
package com.mitetec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridge;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the manifest's application, the launcher's splash, the game activity, then the
 * script's part once through the engine stand-in. The app's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsThroughSplashToGameAndAnswersTheScript() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SDKApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        // The image is the first child of the first view in the content frame.
        ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(splashImage(app, 0), shadowOf(image.getDrawable()).getCreatedFromResId());
        splash.start().resume().visible();
        // Five seconds of main-looper time let the splash run its timed steps before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(splashImage(app, 1), shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is used as is, so AppActivity starts with what the splash sent.
        Robolectric.buildActivity(AppActivity.class, next).setup();

        List<String> replies = new ArrayList<>();
        JsbBridge.setScriptCallback((cmdId, data) -> {
            System.out.println("script received " + cmdId + ": " + data);
            replies.add(cmdId + "=" + data);
        });
        JsbBridge.sendToNative("DeviceAgent", "{\"cmdId\":\"1\",\"method\":\"getVersionName\",\"param\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // getVersionName answers 1.0, which the script callback gets under cmdId 1.
        assertEquals(List.of("1=1.0"), replies);

        String info = SDKAgentMgr.run("DeviceAgent", "getDeviceInfo", "", "2");
        System.out.println("script run getDeviceInfo: " + info);
        assertEquals(Build.MODEL, new JSONObject(info).getString("model"));
    }

    private static int splashImage(Application app, int index) {
        // getIdentifier returns 0 when no drawable named splash_img_ plus the index exists, which
        // would make the image checks fail.
        return app.getResources().getIdentifier("splash_img_" + index, "drawable", app.getPackageName());
    }
}

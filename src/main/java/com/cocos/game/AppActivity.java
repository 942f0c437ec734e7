/*
 * Every callback runs the CocosActivity handler first and then the matching method on the one
 * SDKAgentMgr instance from shared(), so the engine has done its own handling before any agent
 * sees the event. The back key is the one exception: there the agents go first. In onCreate the
 * manager gets init(this) before its own onCreate, and no other forwarding call comes earlier in
 * the activity's life.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.mitetec.game.SDKAgentMgr;

/**
 * The game's activity: it hosts the engine and hands each lifecycle callback on to the agents.
 */
public class AppActivity extends CocosActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate and before onCreate is forwarded, so the manager is
        // handed this activity once the engine's own setup has run.
        SDKAgentMgr.shared().init(this);
        SDKAgentMgr.shared().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKAgentMgr.shared().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgentMgr.shared().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAgentMgr.shared().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKAgentMgr.shared().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKAgentMgr.shared().onRestart();
    }

    @Override
    protected void onDestroy() {
        // Here too the engine's teardown runs first, and the agents are told last.
        super.onDestroy();
        SDKAgentMgr.shared().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKAgentMgr.shared().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKAgentMgr.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The agents are told first because super.onBackPressed may finish the activity; reversing
        // the order would let them react only after that default handling.
        SDKAgentMgr.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKAgentMgr.shared().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKAgentMgr.shared().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKAgentMgr.shared().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKAgentMgr.shared().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SDKAgentMgr.shared().onLowMemory();
    }
}

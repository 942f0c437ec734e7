/*
 * Splash screen with a black background that launches AppActivity when the splash stops, then
 * finishes itself so Back does not return to it.
 */
package com.quick.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.cocos.game.AppActivity;
import com.melrorio.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }
}

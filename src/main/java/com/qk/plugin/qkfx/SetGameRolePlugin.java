/*
 * Only logs its arguments under Manager.TAG; deepToString prints nested arrays too, so args
 * ["role-7"] logs "setGameRole [role-7]".
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.melrorio.plugin.IPlugin;

import java.util.Arrays;

/**
 * Takes the game role handed to the SET_GAME_ROLE node.
 */
public class SetGameRolePlugin implements IPlugin {
    @Override
    public void callPlugin(Object... args) {
        Log.d(Manager.TAG, "setGameRole " + Arrays.deepToString(args));
    }
}

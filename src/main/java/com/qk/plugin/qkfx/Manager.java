/*
 * Plugin initializer: when the plugin manager calls registerPlugins, it registers a
 * SetGameRolePlugin under the SET_GAME_ROLE node.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.melrorio.plugin.IPluginInit;
import com.melrorio.plugin.PluginManager;
import com.melrorio.plugin.PluginNode;

public class Manager implements IPluginInit {
    public static final String TAG = "plugin.qkfx";
    @Override
    public void registerPlugins(PluginManager pluginManager) {
        Log.d(TAG, "registerPlugins");
        pluginManager.registerPlugin(PluginNode.SET_GAME_ROLE,new SetGameRolePlugin());
    }
}

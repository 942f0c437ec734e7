/*
 * One shared manager maps each PluginNode to a list of plug-ins. init fills the map from the class
 * names in the config, each named IPluginInit calling back into registerPlugin. Later callers fire
 * a node with dispatch, or with dispatchAd for the ad node's fixed argument layout. Nodes with no
 * registrations are skipped without error.
 */
package com.melrorio.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.melrorio.BaseCallBack;
import com.melrorio.utility.AppConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the plug-ins registered at each node and calls them on dispatch.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    private static PluginManager instance = null;
    private final Map<PluginNode, List<IPlugin>> plugins = new EnumMap<>(PluginNode.class);

    public static PluginManager getInstance() {
        if (null == instance) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Lets each IPluginInit named in the config's "plugins" (comma separated) register its
     * plug-ins. Calling init again starts from an empty registry.
     */
    public void init(Context context) {
        plugins.clear();
        // A missing key gives "", which splits to one empty name that is skipped; "a, ,b" yields
        // a, a blank that is skipped, and b, each trimmed before loading.
        for (String className : AppConfig.getInstance().getConfigValue("plugins").split(",")) {
            if (className.trim().isEmpty()) {
                continue;
            }
            try {
                IPluginInit pluginInit = (IPluginInit) Class.forName(className.trim()).newInstance();
                // If registerPlugins throws partway, the plug-ins it registered before that point
                // stay in the map.
                pluginInit.registerPlugins(this);
            } catch (Exception e) {
                Log.e(TAG, "load plugin error " + className + " " + e);
            }
        }
    }

    public void registerPlugin(PluginNode node, IPlugin plugin) {
        List<IPlugin> list = plugins.get(node);
        if (list == null) {
            list = new ArrayList<>();
            plugins.put(node, list);
        }
        // Duplicates are kept, so registering one plug-in twice makes each dispatch call it twice.
        list.add(plugin);
    }

    /**
     * Calls every plug-in registered at node, in the order they registered.
     */
    public void dispatch(PluginNode node, Object... args) {
        List<IPlugin> list = plugins.get(node);
        if (list == null) {
            return;
        }
        for (IPlugin plugin : list) {
            plugin.callPlugin(args);
        }
    }

    public void dispatchAd(Activity activity, PluginNode node, int funcType, String adParams, BaseCallBack callBack, Object... infos) {
        // infos goes in as one element, so plug-ins get five arguments: activity, funcType,
        // adParams, callBack and the infos array itself.
        dispatch(node, activity, funcType, adParams, callBack, infos);
    }
}

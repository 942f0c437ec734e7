/*
 * PluginManager.init builds implementations by reflection, so each needs a public no-argument
 * constructor.
 */
package com.melrorio.plugin;

/**
 * Entry point of a plug-in package, named in the config's plugins list.
 */
public interface IPluginInit {
    void registerPlugins(PluginManager pluginManager);
}

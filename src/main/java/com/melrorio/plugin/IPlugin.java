/*
 * The array passed to callPlugin is the one dispatch received, with no copy or check.
 */
package com.melrorio.plugin;

/**
 * A plug-in registered at a PluginNode; it gets the arguments of each dispatch at that node.
 */
public interface IPlugin {
    void callPlugin(Object... args);
}

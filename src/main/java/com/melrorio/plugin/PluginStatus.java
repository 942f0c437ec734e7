/*
 * Holds one int constant that shares its name with the PluginNode value ONAPPLICATION_ONCREATE.
 */
package com.melrorio.plugin;

public class PluginStatus {
    public static final int ONAPPLICATION_ONCREATE = 1;
}

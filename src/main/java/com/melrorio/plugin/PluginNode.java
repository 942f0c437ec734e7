/*
 * Each constant is a key in PluginManager's EnumMap and owns its own plug-in list.
 */
package com.melrorio.plugin;

/**
 * The points at which plug-ins are called.
 */
public enum PluginNode {
    ONAPPLICATION_ONCREATE,
    AT_CALL_EXTEND_FUNCTION,
    CALL_AD,
    SET_GAME_ROLE
}

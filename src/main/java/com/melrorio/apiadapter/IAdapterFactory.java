/*
 * Each method returns one adapter: the extend one or the activity one.
 */
package com.melrorio.apiadapter;

/**
 * A channel's adapters.
 */
public interface IAdapterFactory {
    IExtendAdapter adtExtend();

    IActivityAdapter adtActivity();
}

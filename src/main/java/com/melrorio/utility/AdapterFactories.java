/*
 * create returns a fresh uc AdapterFactory on every call, with nothing cached, so the channel is
 * fixed when the code is built.
 */
package com.melrorio.utility;

import com.melrorio.apiadapter.IAdapterFactory;
import com.melrorio.apiadapter.uc.AdapterFactory;

public class AdapterFactories {
    /**
     * The adapter factory of the channel this build is for.
     */
    public static IAdapterFactory create() {
        return new AdapterFactory();
    }
}

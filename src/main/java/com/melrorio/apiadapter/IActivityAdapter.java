/*
 * A single hook that receives the Application object so a channel can set itself up.
 */
package com.melrorio.apiadapter;

import android.app.Application;

/**
 * The channel's side of the application's lifecycle.
 */
public interface IActivityAdapter {
    void onApplicationInit(Application application);
}

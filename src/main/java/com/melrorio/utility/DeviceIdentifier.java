/*
 * Reads Settings.Secure.ANDROID_ID through the wrapped Context's content resolver; of builds a new
 * wrapper on each call and nothing is cached, so every getDeviceId reads the setting again.
 */
package com.melrorio.utility;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdentifier {
    private final Context context;

    private DeviceIdentifier(Context context) {
        this.context = context;
    }

    public static DeviceIdentifier of(Context context) {
        return new DeviceIdentifier(context);
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

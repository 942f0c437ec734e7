/*
 * One shared holder loads the asset file into a Properties table in init, and every getter reads
 * that table afterwards, so any value asked for before init comes back as "".
 */
package com.melrorio.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The developer's settings, read once from the plain config file shipped in assets.
 */
public class AppConfig {
    private static final String CONFIG_FILE = "app_config.properties";
    private static AppConfig instance = null;
    /**
     * Left package-private so code in the same package, such as tests, can set keys directly.
     */
    final Properties config = new Properties();

    public static AppConfig getInstance() {
        if (null == instance) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            Log.e("BaseLib", "AppConfig init error " + e);
        }
    }

    /**
     * An absent key gives "".
     */
    public String getConfigValue(String key) {
        return config.getProperty(key, "");
    }

    public int getChannelType() {
        // With channel_type absent or not a decimal integer, parseInt gets that text and throws
        // NumberFormatException.
        return Integer.parseInt(getConfigValue("channel_type"));
    }

    /**
     * No OAID provider is part of this program, so the OAID is the one in the config.
     */
    public String getOaid() {
        return getConfigValue("oaid");
    }
}

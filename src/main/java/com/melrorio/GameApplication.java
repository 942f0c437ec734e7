/*
 * Application entry that sets up configuration, the collector, multidex, the channel adapter and
 * plugins in lifecycle order, then loads an optional native library.
 */
package com.melrorio;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.melrorio.apiadapter.IAdapterFactory;
import com.melrorio.apiadapter.uc.ChannelApplication;
import com.melrorio.ex.ExCollector;
import com.melrorio.plugin.PluginManager;
import com.melrorio.plugin.PluginNode;
import com.melrorio.plugin.PluginStatus;
import com.melrorio.utility.AdapterFactories;
import com.melrorio.utility.AppConfig;

import java.io.File;

public class GameApplication  extends ChannelApplication {

    private IAdapterFactory adapter = null;

    @Override
    protected void attachBaseContext(Context base) {
        Log.d("BaseLib", "QuickSdkApplication attachBaseContext");
        // Config and collector get the raw base context before the superclass attaches it, so both
        // are already set up while the channel superclass's attach runs.
        AppConfig.getInstance().init(base);
        ExCollector.init(base);
        super.attachBaseContext(base);
        try {
            // MultiDex needs the attached context, so it runs after super; a failure is logged and
            // startup continues.
            MultiDex.install(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseLib", "QuickSdkApplication attachBaseContext");
        }

    }

    @Override
    public void onCreate() {
        Log.d("BaseLib", "QuickSdkApplication onCreate");
        adapter = AdapterFactories.create();
        adapter.adtActivity().onApplicationInit(this);
        PluginManager.getInstance().init(this);
        // The plugin manager must be initialized before this dispatch, and both happen before the
        // channel superclass's onCreate.
        PluginManager.getInstance().dispatch(PluginNode.ONAPPLICATION_ONCREATE, this,
                PluginStatus.ONAPPLICATION_ONCREATE);
        super.onCreate();
        loadLib();
    }

    public void loadLib() {
        // 存在时加载 qkcheck 原生库
        String soPath = getApplicationInfo().nativeLibraryDir + File.separator + "libqkcheck.so";
        // Checking for the file first avoids the UnsatisfiedLinkError that System.loadLibrary
        // throws when the library is not packaged.
        File file = new File(soPath);
        if (file.exists()) {
            System.loadLibrary("qkcheck");
        }
    }
    
}

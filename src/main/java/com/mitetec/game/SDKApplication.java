/*
 * Registers the application with the agent manager and starts device performance setup after base
 * initialization.
 */
package com.mitetec.game;

import com.melrorio.GameApplication;

public class SDKApplication  extends GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SDKAgentMgr.shared().setApplication(this);
        DeviceAgent.initPerformance(this);
    }
}

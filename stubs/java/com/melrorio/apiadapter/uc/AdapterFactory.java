// Stand-in for the UC channel's adapters (the channel's sign-in and billing SDK is not part of
// this program): it supports no extra function and answers every callback call with onFailed.
package com.melrorio.apiadapter.uc;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.melrorio.BaseCallBack;
import com.melrorio.apiadapter.IActivityAdapter;
import com.melrorio.apiadapter.IAdapterFactory;
import com.melrorio.apiadapter.IExtendAdapter;

public class AdapterFactory implements IAdapterFactory, IExtendAdapter, IActivityAdapter {
    private static final String TAG = "ChannelStandIn";

    @Override
    public IExtendAdapter adtExtend() {
        return this;
    }

    @Override
    public IActivityAdapter adtActivity() {
        return this;
    }

    @Override
    public void onApplicationInit(Application application) {
        Log.d(TAG, "onApplicationInit");
    }

    @Override
    public boolean isFunctionSupported(int funcType) {
        return false;
    }

    @Override
    public String callFunction(Activity activity, int funcType) {
        Log.d(TAG, "callFunction not supported: " + funcType);
        return "";
    }

    @Override
    public void callFunctionWithParams(Activity activity, int funcType, Object... infos) {
        Log.d(TAG, "callFunctionWithParams not supported: " + funcType);
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... infos) {
        callBack.onFailed("function not supported: " + funcType);
    }
}

/*
 * All four methods take an int function type: a support query, a string-returning call, and two
 * calls with extra arguments, one of which reports through a BaseCallBack.
 */
package com.melrorio.apiadapter;

import android.app.Activity;

import com.melrorio.BaseCallBack;

/**
 * The channel's side of Extend's auxiliary functions.
 */
public interface IExtendAdapter {
    boolean isFunctionSupported(int funcType);

    String callFunction(Activity activity, int funcType);

    void callFunctionWithParams(Activity activity, int funcType, Object... infos);

    void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... infos);
}

/*
 * Reports an outcome as success or failure, each carrying any number of values.
 */
package com.melrorio;

public interface BaseCallBack {
    public void onSuccess(Object... vals);
    public void onFailed(Object... vals);
}

/*
 * Result of an async task: Util passes a bitmap and its URL to onSuccess, or -1 and a message to
 * onFail.
 */
package com.qp383.cocosandroid.lua;

public interface BaseCallBack {
    void onSuccess(Object object, String extraMessage);

    void onFail(int code, String extraMessage);
}

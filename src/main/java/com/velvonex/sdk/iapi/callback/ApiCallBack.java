package com.velvonex.sdk.iapi.callback;

/**
 * How the SDK reports a result: a status code and the data that goes with it.
 */
public interface ApiCallBack<T> {
    void onFinished(int status, T data);
}

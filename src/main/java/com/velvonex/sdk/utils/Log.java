package com.velvonex.sdk.utils;

/**
 * The SDK's log, under one tag.
 */
public class Log {
    public static final String TAG = "VelvonexSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}

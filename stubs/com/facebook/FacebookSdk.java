package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Facebook's SDK start: remembers that it was initialised, and logs it under the tag
 * "FacebookSdk".
 */
public class FacebookSdk {
    private static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
        Log.d("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}

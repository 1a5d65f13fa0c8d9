/*
 * Only logs each call under the tag "AppsFlyer", whereas the real AppsFlyer library sends these
 * events to its servers.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for AppsFlyer's tracking: what it is asked to send is logged under the tag "AppsFlyer".
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib instance;
    private final String appsFlyerUID = UUID.randomUUID().toString();
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void setLogLevel(AFLogger.LogLevel logLevel) {
        Log.d(TAG, "setLogLevel " + logLevel);
    }

    public void setDebugLog(boolean debugLog) {
        Log.d(TAG, "setDebugLog " + debugLog);
    }

    public String getAppsFlyerUID(Context context) {
        return appsFlyerUID;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void startTracking(Application application, String devKey) {
        Log.d(TAG, "startTracking " + devKey + " customerUserId=" + customerUserId);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}

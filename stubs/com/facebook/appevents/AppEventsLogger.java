/*
 * Only logs each call under "AppEventsLogger", whereas Facebook's real logger sends the events to
 * Facebook. This stub also ignores every Context and Application argument.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for Facebook's app events: each event it is asked to send is logged under the tag
 * "AppEventsLogger".
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        Log.d(TAG, "activateApp");
    }

    public static void deactivateApp(Application application) {
        Log.d(TAG, "deactivateApp");
    }

    public void logEvent(String eventName) {
        Log.d(TAG, "logEvent " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "logEvent " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d(TAG, "logEvent " + eventName + " " + valueToSum + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.d(TAG, "logPurchase " + purchaseAmount + " " + currency + " " + parameters);
    }
}

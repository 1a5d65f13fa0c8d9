/*
 * Every getInstance call builds a new object around the application context, and getAppsFlyerKey
 * reads the key string resource again each time it is called.
 */
package com.velvonex.sdk.configuration;

import android.content.Context;

import com.velvonex.sdk.fanti.R;

/**
 * The SDK's settings, read from the app's resources.
 */
public class InternationalConfig {
    private Context mContext;

    private InternationalConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static InternationalConfig getInstance(Context context) {
        return new InternationalConfig(context);
    }

    public String getAppsFlyerKey() {
        return mContext.getString(R.string.velvonex_appsflyer_key);
    }
}

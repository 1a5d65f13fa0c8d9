/*
 * Gives this install a random UUID. The first call creates it and saves it to the preferences
 * file, and later calls read it back, so the id stays the same until the app's data is cleared.
 */
package com.velvonex.sdk.common;

import android.content.Context;

import com.velvonex.sdk.utils.SPUtil;

import java.util.UUID;

/**
 * The device's id with the SDK: made once per install and kept.
 */
public class DeviceInfo {
    private static final String FILE = "velvonex_file";
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static DeviceInfo mInstance;

    public static DeviceInfo getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DeviceInfo();
        }
        return mInstance;
    }

    public String getDeviceUUID(Context context) {
        // A missing key reads as null, and that is what triggers generating a new id.
        String uuid = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // Saved under the same file name and key that are read above, so the next call finds
            // it.
            SPUtil.saveToSharedPreferences(context, KEY_DEVICE_UUID, uuid, FILE);
        }
        return uuid;
    }
}

/*
 * Writes one string into a named private preferences file, saved in the background through apply.
 */
package com.velvonex.sdk.utils;

import android.content.Context;

public class SPUtil {
    public static void saveToSharedPreferences(Context context, String key, String value, String file) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

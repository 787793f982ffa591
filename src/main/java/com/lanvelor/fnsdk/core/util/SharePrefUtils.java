/*
 * Reads and writes single boolean flags in a private preferences file named by the caller. apply
 * updates the in-memory value at once and writes to disk later, so a read right after a set
 * already sees the new value.
 */
package com.lanvelor.fnsdk.core.util;

import android.content.Context;

public class SharePrefUtils {
    public static boolean getBooleanParam(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBooleanParam(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

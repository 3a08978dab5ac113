/*
 * Wraps one private preferences file named track for the whole app. It is opened from the
 * application context on every call, so it works from services and activities alike.
 */
package com.tordatia.track.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordatia.track.AppContext;

/**
 * The app's key/value store: one SharedPreferences file of the application context.
 * getString answers null, getBoolean false and getInt 0 for an absent key; putString(key, null)
 * clears the key.
 */
public class SharedUtil {
    private static SharedPreferences preferences() {
        // The platform caches the file per name, so repeated calls are cheap.
        return AppContext.getContext().getSharedPreferences("track", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        if (value == null) {
            // Writes use apply, which updates memory at once and disk in the background, so a
            // following get already sees the value.
            preferences().edit().remove(key).apply();
        } else {
            preferences().edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}

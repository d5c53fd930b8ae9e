/*
 * Wraps the context's default shared preferences with one read and one write for each of two value
 * types, int and string set. Each call fetches the store anew, so no state is held here.
 */
package com.almevik.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PrefUtils {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Gives defaultValue when the key is absent; a key stored under another type makes getInt
     * throw ClassCastException.
     */
    public static int getPreferences(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void savePreferences(Context context, String key, int value) {
        // apply updates memory at once and disk later, so a read right after sees the new value.
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * The returned set must not be modified; save a new one instead.
     */
    public static Set<String> getPreferences(Context context, String key, Set<String> defaultValue) {
        return preferences(context).getStringSet(key, defaultValue);
    }

    public static void savePreferences(Context context, String key, Set<String> value) {
        preferences(context).edit().putStringSet(key, value).apply();
    }
}

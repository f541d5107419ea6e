package com.quarovex.hot.ty.holy.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarovex.hot.ty.holy.App;

/**
 * Reads and writes one private preferences file.
 */
public class SharedPreferencesUtil {
    public final SharedPreferences preferences;

    /**
     * Needs App's context, so it cannot be built before the application exists.
     */
    public SharedPreferencesUtil(String file) {
        preferences = App.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Makes a new wrapper on every call; the platform returns the same preferences for the same
     * file name.
     */
    public static SharedPreferencesUtil get(String file) {
        return new SharedPreferencesUtil(file);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * apply writes to disk in the background; reads in this process see the value at once.
     */
    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

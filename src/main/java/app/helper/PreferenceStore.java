/*
 * Wraps the common_preference SharedPreferences file in a lazily created singleton with typed get
 * and put methods. The file and its editor are static fields set by the constructor, so all
 * callers share one editor.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarovex.hot.ty.holy.App;

public class PreferenceStore {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static PreferenceStore instance;

    /**
     * Each construction reassigns the static fields, so building a second instance points every
     * instance at the new context's file.
     */
    public PreferenceStore(Context context) {
        super();
        preferences = context.getSharedPreferences("common_preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Created on first use from App.getInstance(), with a second check under the lock so only one
     * thread builds it.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(App.getInstance());
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // While preferences is null, the getters return false, 0, 0L or an empty string, not the
        // given default.
        return (preferences == null) ? false : preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return (preferences == null) ? 0 : preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return (preferences == null) ? 0L : preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return (preferences == null) ? "" : preferences.getString(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        // Writes use commit, which blocks until saved; the result is false when the editor is null
        // or the write fails.
        return (editor != null) && editor.putBoolean(key, value).commit();
    }

    public boolean putInt(String key, int value) {
        return (editor != null) && editor.putInt(key, value).commit();
    }

    public boolean putLong(String key, long value) {
        return (editor != null) && editor.putLong(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return (editor != null) && editor.putString(key, value).commit();
    }
}

/*
 * Singleton that reads and writes string values in the private SharedPreferences file
 * "profile_settings". Each call looks up the file again from the Context it is given.
 */
package app.util.device;

import android.content.Context;
import android.content.SharedPreferences;

public class ProfilePrefs {
    public static ProfilePrefs instance;

    public static ProfilePrefs getInstance() {
        if (instance == null) {
            synchronized (ProfilePrefs.class) {
                if (instance == null)
                    instance = new ProfilePrefs();
            }
        }
        return instance;
    }

    public String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("profile_settings", Context.MODE_PRIVATE);
        if (sp == null) {
            return "";
        }
        // defValue is returned when the key has never been written.
        return sp.getString(key, defValue);
    }

    public boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("profile_settings", Context.MODE_PRIVATE).edit();
        if (editor == null) {
            return false;
        }
        // commit writes to disk synchronously and returns whether the write succeeded, so it
        // blocks the calling thread until done.
        return editor.putString(key, value).commit();
    }
}

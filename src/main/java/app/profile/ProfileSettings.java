/*
 * Lazily created singleton over the profile_setting preferences, opened in multi-process mode.
 * Reads go through ensurePreferences, which reopens the file if the field is null, so getSubStatus
 * works even after preferences is cleared.
 */
package app.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarovex.hot.ty.holy.App;

public class ProfileSettings {

    public static ProfileSettings instance;
    public static final Object lock = new Object();
    public SharedPreferences preferences;

    public ProfileSettings() {
        super();
        initPreferences(App.getContext());
    }

    public static ProfileSettings getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProfileSettings();
                }
            }
        }
        return instance;
    }

    public final void ensurePreferences() {
        if (preferences == null) {
            initPreferences(App.getContext());
        }
    }

    public void initPreferences(Context context) {
        preferences = context.getSharedPreferences("profile_setting", Context.MODE_MULTI_PROCESS);
    }

    public Long getSubStatus() {
        ensurePreferences();
        // Returns 0 when sub_status was never stored.
        return preferences.getLong("sub_status", 0L);
    }
}

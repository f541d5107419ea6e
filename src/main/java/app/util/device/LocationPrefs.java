/*
 * Singleton that stores the country code and last IP as strings in ProfilePrefs'
 * "profile_settings" file, under keys that DeviceInfo also reads.
 */
package app.util.device;

import android.content.Context;

public class LocationPrefs {
    public static LocationPrefs instance;

    public static LocationPrefs getInstance() {
        // Created on first call; every later call returns the same instance.
        if (instance == null) {
            synchronized (LocationPrefs.class) {
                if (instance == null)
                    instance = new LocationPrefs();
            }
        }
        return instance;
    }

    public String getCountryCode(Context context) {
        // Returns "" until setCountryCode has stored a value.
        return ProfilePrefs.getInstance().getString(context, "country_code", "");
    }

    public void setCountryCode(Context context, String countryCode) {
        ProfilePrefs.getInstance().putString(context, "country_code", countryCode);
    }

    public String getLastIp(Context context) {
        return ProfilePrefs.getInstance().getString(context, "last_ip", "127.0.0.1");
    }

    public void setLastIp(Context context, String ip) {
        ProfilePrefs.getInstance().putString(context, "last_ip", ip);
    }
}

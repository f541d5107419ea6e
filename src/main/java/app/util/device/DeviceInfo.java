/*
 * Reads device and app identity values: advertising ID, a cached device ID, IMEI, SIM country,
 * version code and name, and connectivity. getDeviceId caches the advertising ID in ProfilePrefs
 * under "android_id". getSimCountryCode falls back to the "country_code" value that LocationPrefs
 * stores in the same preferences. Most failures end in a fixed fallback ("IDInfoNull", "" or 0)
 * rather than an exception, while getImei can return null.
 */
package app.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

public class DeviceInfo {
    public static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info info = null;
        try {
            // This call blocks on Google Play services and throws when run on the main thread; any
            // exception ends in the IDInfoNull sentinel below.
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null)
            return info.getId();
        else
            return "IDInfoNull";
    }

    public static String getDeviceId(final Context context) {
        try {
            String uuid = ProfilePrefs.getInstance().getString(context, "android_id", null);
            // A stored sentinel counts as missing, so a failed earlier lookup is tried again.
            if (TextUtils.isEmpty(uuid) || uuid.contains("IDInfoNull")) {
                // On the main thread the id is fetched in the background and cached for later calls
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // Each main-thread call that finds no cached ID starts a new thread, and that
                    // call itself gets IDInfoNull; later calls read the cached value once the
                    // thread has stored it.
                    new Thread() {
                        @Override
                        public void run() {
                            String adv = getAdvertisingId(context);
                            if (!TextUtils.isEmpty(adv) && !adv.contains("IDInfoNull"))
                                ProfilePrefs.getInstance().putString(context, "android_id", adv);
                        }
                    }.start();
                    return "IDInfoNull";
                } else {
                    uuid = getAdvertisingId(context);

                    // Only real IDs are cached, so a failure here is retried on the next call.
                    if (!TextUtils.isEmpty(uuid) && !uuid.contains("IDInfoNull"))
                        ProfilePrefs.getInstance().putString(context, "android_id", uuid);

                    return uuid;
                }
            } else {
                return uuid;
            }
        } catch (Exception e) {
            return "IDInfoNull";
        }

    }

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            // A missing permission or unsupported API throws here; the exception is swallowed and
            // the result stays null.
            imei = tm.getImei();
        } catch (Exception ignored) {
        }
        return imei;
    }

    public static String getSimCountryCode(Context context) {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = tm != null ? tm.getSimCountryIso() : null;

            if (TextUtils.isEmpty(countryCode))
                countryCode = context.getResources().getConfiguration().locale.getCountry();

            if (!TextUtils.isEmpty(countryCode))
                countryCode = countryCode.toUpperCase(Locale.US);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The last fallback is the stored country_code, and "" when that is absent too.
        if (countryCode == null || countryCode.equals("")) {
            countryCode = ProfilePrefs.getInstance().getString(context, "country_code", null);
            if (countryCode == null) {
                countryCode = "";
            }
        }

        return countryCode;
    }

    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Stays 0 when the package lookup fails.
            code = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                // Returns false for a null context, no connectivity service, no active network, or
                // a network that is present but not connected.
                if (netInfo != null && netInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }
}

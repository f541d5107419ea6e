package app.stats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * The id statistics are filed under: the app's id.
     */
    public static String getStatId(Context context) {
        // context is not used; the id is always the package name.
        return AccountManager.getInstance().getAppId();
    }

    public static boolean hasSocialAppInstalled(Activity activity) {
        try {
            // Installed means getPackageInfo finds this one package; other exceptions still
            // propagate.
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Reads package facts about the running app: whole days since first install and the version name.
 */
package app.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quarovex.hot.ty.holy.App;

public class AppInfoUtils {
    public static int getDaysSinceInstall() {
        try {
            PackageInfo packageInfo = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            long installDateInMillis = packageInfo.firstInstallTime;
            long currentDateInMillis = System.currentTimeMillis();
            // Both times become day indexes since the epoch by floor division by 86,400,000 ms, so
            // the count steps at UTC midnight: installed at 23:00 UTC, an hour later the result is
            // 1.
            long installCount = installDateInMillis / (1000 * 60 * 60 * 24);
            long currentCount = currentDateInMillis / (1000 * 60 * 60 * 24);
            return (int) (currentCount - installCount);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 30;
        }
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";

        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}

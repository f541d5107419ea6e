package app.analytics;

import android.content.pm.ApplicationInfo;

import com.quarovex.hot.ty.holy.App;

public class AnalyticsHub {
    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    public static final AnalyticsHub instance = new AnalyticsHub();

    public static AnalyticsHub getInstance() {
        return instance;
    }

    /**
     * True for a debuggable build of the app.
     */
    public boolean isDebug() {
        // Reads App.getContext(), so it needs App.onCreate to have run first.
        return (App.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

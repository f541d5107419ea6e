package app.helper;

import android.util.Log;

public class Logger {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logThrowable(Throwable throwable) {
        // The whole stack trace goes out as one error entry under the tag Logger.
        Log.e("Logger", Log.getStackTraceString(throwable));
    }
}

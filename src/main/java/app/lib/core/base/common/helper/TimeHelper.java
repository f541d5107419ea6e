package app.lib.core.base.common.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {
    /**
     * Today's date as a number, such as 20261212, so two calls on one day compare equal.
     */
    public static long now() {
        // Locale.US keeps the digits ASCII, so parseLong never fails; the date follows the
        // device's time zone.
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }
}

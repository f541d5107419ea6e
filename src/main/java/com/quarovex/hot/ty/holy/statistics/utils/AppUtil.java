package com.quarovex.hot.ty.holy.statistics.utils;

import app.helper.AppInfoUtils;

public class AppUtil {
    /**
     * Passes through the days since install from AppInfoUtils.
     */
    public static int getInstallDay() {
        return AppInfoUtils.getDaysSinceInstall();
    }
}

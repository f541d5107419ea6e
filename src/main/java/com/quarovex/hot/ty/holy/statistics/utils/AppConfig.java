package com.quarovex.hot.ty.holy.statistics.utils;

import com.quarovex.hot.ty.holy.repository.beans.ResponseIp;

/**
 * Settings of this run of the app.
 */
public class AppConfig {
    /**
     * Empty until set; StartApp points it at the stub server's news feed.
     */
    public static String news_url = "";
    /** ';'-separated referrer parts that mark a bought install. */
    public static String user_type_string = "";
    public static int google_use_black_list = 0;

    /**
     * Fixed once when the class loads, so one run of the app keeps one session time.
     */
    public static final long sessionTime = System.currentTimeMillis();
    /**
     * Starts as an empty object, so getLocation is not null before the lookup finishes.
     */
    public static ResponseIp location = new ResponseIp();

    public static long getSessionTime() {
        return sessionTime;
    }

    public static ResponseIp getLocation() {
        return location;
    }

    public static void setLocation(ResponseIp location) {
        AppConfig.location = location;
    }
}

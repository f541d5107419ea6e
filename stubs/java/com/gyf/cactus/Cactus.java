package com.gyf.cactus;

import android.app.PendingIntent;

import d.f.a.a.c_2;

/**
 * Stand-in for the keep-alive library's configuration (the library is not served by any registry).
 * It holds the settings that CactusApplication gives it; the keep-alive services are not rebuilt.
 */
public class Cactus {
    /** The broadcast actions the library sends: work, stop, background, foreground. */
    public static final String d_4 = "com.gyf.cactus.work";
    public static final String e = "com.gyf.cactus.stop";
    public static final String f = "com.gyf.cactus.background";
    public static final String g = "com.gyf.cactus.foreground";

    public PendingIntent pendingIntent;
    public long workInterval;
    public boolean musicEnabled;
    public boolean onePixEnabled;
    public boolean crashRestart;
    public c_2 callback;
    public boolean debug;
    public Runnable backgroundListener;

    public void k(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void j(long workInterval) {
        this.workInterval = workInterval;
    }

    public void e(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    public void h(boolean onePixEnabled) {
        this.onePixEnabled = onePixEnabled;
    }

    public void i(boolean crashRestart) {
        this.crashRestart = crashRestart;
    }

    public void c(c_2 callback) {
        this.callback = callback;
    }

    public void d(boolean debug) {
        this.debug = debug;
    }

    public void b(Runnable backgroundListener) {
        this.backgroundListener = backgroundListener;
    }
}

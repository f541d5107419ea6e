package com.quarovex.hot.ty.holy;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quarovex.hot.ty.holy.utils.cactus.CactusApplication;

import app.helper.PreferenceStore;

public class App extends Application
{
    /**
     * Set in onCreate; getInstance and getContext return null before then.
     */
    public static App instance;
    /**
     * Bound to the main looper, so postDelayed work runs on the main thread and may touch views.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static App getInstance()
    {
        return instance;
    }

    public static Context getContext()
    {
        return instance;
    }

    public static void postDelayed(Runnable runnable, long delayMillis)
    {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * The install's user type is now known, so queued events may be sent.
     */
    public void onUserTypeChanged()
    {
        PreferenceStore.getInstance().putBoolean("key_cochava_call_back", true);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        // Started after instance is set, so the code it runs can call getContext.
        new CactusApplication().startCactus(this);
    }
}

package com.quarovex.hot.ty.holy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.core.Observable;
import stub.StubServer;

/**
 * Starts the stub server once and points the app's API base setting at it; waits for answers that
 * the app delivers on its main looper.
 */
public class StubNet
{
    public static StubServer server;

    public static StubServer start() throws Exception
    {
        // The server and the base-URL property are set once per JVM, so every later test reuses
        // the same stub and its recorded requests.
        if (server == null)
        {
            server = StubServer.start();
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /** Drops the singletons that an earlier test's application left behind. */
    public static void freshApp()
    {
        // These statics outlive each test's application. Run this before an activity or manager is
        // built, or they keep the earlier context.
        app.helper.PreferenceStore.instance = null;
        app.stats.AccountManager.instance = null;
        app.db.manager.DbManager.instance = null;
        stat.db.LibDbManager.instance = null;
        app.helper.PlaylistManager.instance = null;
        app.download2.DownloadServiceHelper.downloadManager = null;
        // a device whose network reaches the internet
        android.net.ConnectivityManager connectivity = com.quarovex.hot.ty.holy.App.getInstance().getSystemService(android.net.ConnectivityManager.class);
        // Internet plus validated marks the active network as online for the app's connectivity
        // checks.
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException
    {
        // A 15-second wall-clock limit fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            // Each pass runs main-looper work due within 10 ms, then sleeps briefly so other
            // threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    /** The first value, or the error thrown. */
    public static <T> T await(Observable<T> observable) throws Throwable
    {
        // RxJava never emits null, so a non-null entry means a value or an error arrived.
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        idleUntil(() -> result.get() != null);
        // The error is rethrown unwrapped so callers can catch its own type.
        if (result.get() instanceof Throwable)
            throw (Throwable) result.get();
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }
}

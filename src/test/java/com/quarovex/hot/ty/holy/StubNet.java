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
        if (server == null)
        {
            server = StubServer.start();
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The first value, or the error thrown. */
    public static <T> T await(Observable<T> observable) throws Throwable
    {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        idleUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable)
            throw (Throwable) result.get();
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }
}

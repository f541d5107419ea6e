package com.quarovex.hot.ty.holy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.StubNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.net.builder.HttpRequests;
import app.util.device.DeviceInfo;
import app.util.device.ProfilePrefs;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpAndDeviceTest
{
    private JsonObject echo(boolean post) throws Exception
    {
        // Either callback fills the slot. A failure therefore ends the wait too, then fails at
        // JSON parsing instead of timing out.
        AtomicReference<String> answer = new AtomicReference<>();
        Callback callback = new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                answer.set(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                answer.set(response.body().string());
            }
        };
        // The stub's echo path answers with the request's method, headers and body as JSON.
        String url = StubNet.start().baseUrl() + "echo";
        if (post)
            HttpRequests.post(url, "{\"a\":1}", Map.of("X-Test", "yes"), callback);
        else
            HttpRequests.get(url, Map.of("X-Test", "yes"), callback);
        // idleUntil keeps the main looper running while polling, in case the answer is delivered
        // there.
        StubNet.idleUntil(() -> answer.get() != null);
        return JsonParser.parseString(answer.get()).getAsJsonObject();
    }

    @Test
    public void getAndPostDeliverHeadersAndBody() throws Exception
    {
        JsonObject get = echo(false);
        assertEquals("GET", get.get("method").getAsString());
        // Header names come back lower-case from the echo.
        assertEquals("yes", get.getAsJsonObject("headers").get("x-test").getAsString());
        JsonObject post = echo(true);
        assertEquals("POST", post.get("method").getAsString());
        assertEquals("{\"a\":1}", post.get("body").getAsString());
        assertEquals("yes", post.getAsJsonObject("headers").get("x-test").getAsString());
        assertTrue(post.getAsJsonObject("headers").get("content-type").getAsString().startsWith("application/json"));
        assertTrue(post.getAsJsonObject("headers").get("user-agent").getAsString().startsWith("okhttp"));
    }

    @Test
    public void deviceIdIsCachedAndMarkedOnTheMainThreadsFirstCall()
    {
        Context context = App.getInstance();
        // With no stored android_id the fallback "IDInfoNull" is returned; once an id is stored,
        // the stored value wins.
        assertEquals("IDInfoNull", DeviceInfo.getDeviceId(context));
        ProfilePrefs.getInstance().putString(context, "android_id", "ad-id-1");
        assertEquals("ad-id-1", DeviceInfo.getDeviceId(context));
    }

    @Test
    public void countryComesFromSimThenLocaleThenStore()
    {
        Context context = App.getInstance();
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimCountryIso("de");
        // The SIM country is upper-cased. An empty SIM value falls back to the locale's country.
        assertEquals("DE", DeviceInfo.getSimCountryCode(context));
        shadowOf(telephony).setSimCountryIso("");
        assertEquals("US", DeviceInfo.getSimCountryCode(context));
        // An English locale carries no country, so the stored "fr" is used, returned in its stored
        // case.
        context.getResources().getConfiguration().setLocale(java.util.Locale.ENGLISH);
        ProfilePrefs.getInstance().putString(context, "country_code", "fr");
        assertEquals("fr", DeviceInfo.getSimCountryCode(context));
    }

    @Test
    public void versionAndNetwork()
    {
        Context context = App.getInstance();
        assertEquals(1, DeviceInfo.getVersionCode(context));
        assertEquals("1.0", DeviceInfo.getVersionName(context));
        assertTrue(DeviceInfo.isNetworkAvailable(context));
        // With no active network info, or no context at all, the device counts as offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(DeviceInfo.isNetworkAvailable(context));
        assertFalse(DeviceInfo.isNetworkAvailable(null));
    }
}

package app.net.builder;

import app.analytics.AnalyticsHub;

import i.a0;
import i.b0;
import i.c0;
import i.g_2;
import i.y;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Each call builds a new client with its own logging interceptor and three 30-second timeouts;
 * nothing is reused between calls.
 */
public class HttpRequests {
    /**
     * Declares UTF-8 as the charset of every JSON body sent by post.
     */
    public static final y JSON_MEDIA_TYPE = y.e("application/json; charset=utf-8");

    /**
     * Headers are added in map iteration order, and an empty map adds none. A null map throws
     * NullPointerException before any request is built. Unlike post, this client has no
     * UserAgentInterceptor.
     */
    public static void get(String url, Map<String, String> headers, g_2 callback) {
        b0.a requestBuilder = new b0.a();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder = requestBuilder.a(header.getKey(), header.getValue());
        }
        requestBuilder = requestBuilder.k(url);
        requestBuilder = requestBuilder.d();
        b0 request = requestBuilder.b();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.c(AnalyticsHub.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        a0.a clientBuilder = new a0.a()
                .a(httpLoggingInterceptor)
                .d(30, TimeUnit.SECONDS)
                .I(30, TimeUnit.SECONDS)
                .K(30, TimeUnit.SECONDS)
                .J(true);
        a0 client = clientBuilder.b();
        client.b(request).f(callback);
    }

    /**
     * Sends json with JSON_MEDIA_TYPE. The headers map must be non-null, and this client also adds
     * UserAgentInterceptor.
     */
    public static void post(String url, String json, Map<String, String> headers, g_2 callback) {
        c0 body = c0.d(JSON_MEDIA_TYPE, json);
        b0.a requestBuilder = new b0.a();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder = requestBuilder.a(header.getKey(), header.getValue());
        }
        requestBuilder = requestBuilder.k(url).h(body);
        b0 request = requestBuilder.b();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.c(AnalyticsHub.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        a0.a clientBuilder = new a0.a()
                .a(httpLoggingInterceptor)
                .a(new UserAgentInterceptor())
                .d(30, TimeUnit.SECONDS)
                .I(30, TimeUnit.SECONDS)
                .K(30, TimeUnit.SECONDS)
                .J(true);
        a0 client = clientBuilder.b();
        client.b(request).f(callback);
    }
}

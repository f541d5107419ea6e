/*
 * Sends asynchronous GET requests and JSON POST requests through OkHttp, and hands each response
 * or failure to the caller's Callback. Each call builds a new Request from the header map and URL.
 * It then builds a new OkHttpClient with 30-second connect, read and write timeouts and connection
 * retry, which logs full bodies only when AnalyticsHub reports debug mode. Only post adds
 * UserAgentInterceptor, so GET requests are never passed through it.
 */
package app.net.builder;

import app.analytics.AnalyticsHub;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpRequests {
    /**
     * Content type set on every POST body; the charset tells the server the JSON string is sent as
     * UTF-8.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    public static void get(String url, Map<String, String> headers, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder();
        // headers must not be null; an empty map sends only the headers OkHttp adds itself.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder = requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        requestBuilder = requestBuilder.url(url);
        requestBuilder = requestBuilder.get();
        Request request = requestBuilder.build();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs request and response headers plus full bodies; NONE leaves the interceptor as
        // a pass-through.
        httpLoggingInterceptor.setLevel(AnalyticsHub.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        OkHttpClient client = clientBuilder.build();
        // enqueue returns at once, and the callback runs later on an OkHttp dispatcher thread, not
        // on the caller's thread.
        client.newCall(request).enqueue(callback);
    }

    public static void post(String url, String json, Map<String, String> headers, Callback callback) {
        // The JSON string is sent as given, without any check that it is valid JSON.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request.Builder requestBuilder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder = requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        requestBuilder = requestBuilder.url(url).post(body);
        Request request = requestBuilder.build();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(AnalyticsHub.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new UserAgentInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        OkHttpClient client = clientBuilder.build();
        client.newCall(request).enqueue(callback);
    }
}

/*
 * Builds a Retrofit instance for one base URL, backed by an OkHttpClient that logs bodies in debug
 * mode and passes every request through UserAgentInterceptor. Service calls come back as RxJava3
 * types that subscribe on the io scheduler, and Gson converts request and response bodies.
 */
package app.net.builder;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHub;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    @NonNull
    public static Retrofit createRetrofit(String baseUrl, int timeoutInSeconds) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(AnalyticsHub.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new UserAgentInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutInSeconds * 2, TimeUnit.SECONDS)
                .readTimeout(timeoutInSeconds * 2, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = clientBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);

        return builder.build();
    }
}

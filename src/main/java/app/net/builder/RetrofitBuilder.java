package app.net.builder;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHub;

import i.a0;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import l.s;
import l.x.a.g_2;

import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitBuilder {

    @NonNull
    public static s createRetrofit(String baseUrl, int timeoutInSeconds) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.c(AnalyticsHub.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        a0.a clientBuilder = new a0.a()
                .a(httpLoggingInterceptor)
                .a(new UserAgentInterceptor())
                .J(true)
                .d(timeoutInSeconds, TimeUnit.SECONDS)
                .K(timeoutInSeconds * 2, TimeUnit.SECONDS)
                .I(timeoutInSeconds * 2, TimeUnit.SECONDS);

        a0 okHttpClient = clientBuilder.b();

        s.b_2 builder = new s.b_2()
                .c(baseUrl)
                .a(g_2.d(Schedulers.io()))
                .b(l.y.a.a.f())
                .g(okHttpClient);

        return builder.e();
    }
}

package app.net.client;

import app.net.builder.RetrofitBuilder;
import okhttp3.HttpUrl;
import retrofit2.Retrofit;

public class ServiceFactory {

    public static Retrofit retrofit;

    /**
     * The base URL; the "api.base.url" system property points it elsewhere, such as a server on
     * this machine.
     */
    public static String baseUrl() {
        return System.getProperty("api.base.url", "http://www.baidu.com");
    }

    /**
     * An endpoint outside the Retrofit services, such as "stats", on the same base URL.
     */
    public static String endpoint(String path) {
        return HttpUrl.get(baseUrl()).resolve(path).toString();
    }

    /**
     * The shared instance is built on the first call with a 15-second timeout, and later calls
     * reuse it.
     */
    public static <T> T create(Class<T> serviceClass) {
        if (retrofit == null) {
            retrofit = RetrofitBuilder.createRetrofit(baseUrl(), 15);
        }

        return retrofit.create(serviceClass);
    }
}

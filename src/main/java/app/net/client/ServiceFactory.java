package app.net.client;

import app.net.builder.RetrofitBuilder;
import l.s;

public class ServiceFactory {

    public static s retrofit;

    /**
     * The shared instance is built on the first call with a 15-second timeout, and later calls
     * reuse it.
     */
    public static <T> T create(Class<T> serviceClass) {
        if (retrofit == null) {
            retrofit = RetrofitBuilder.createRetrofit("http://www.baidu.com", 15);
        }

        return retrofit.b(serviceClass);
    }
}

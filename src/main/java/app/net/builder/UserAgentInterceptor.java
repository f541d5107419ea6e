/*
 * Rewrites the User-Agent header of outgoing requests whose full URL contains either of two values
 * decrypted by AesPasswordCipher; every other request passes on unchanged.
 */
package app.net.builder;

import app.crypto.aes.AesPasswordCipher;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    /**
     * Encrypted match values, decrypted again on every request rather than cached.
     */
    public String encodedKeyFirst = "dFfYpjtY8OYR81BX0pnLHA==";
    public String encodedKeySecond = "TeL5PEdgbC61uiyYq7gw5w==";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        HttpUrl url = chain.request().url();
        try {
            // Replace the User-Agent when the URL contains one of the decrypted values
            if (url.url().toString()
                    .contains(AesPasswordCipher.decrypt(encodedKeyFirst))
                    ||
                    url.url().toString().contains(AesPasswordCipher.decrypt(encodedKeySecond))
            ) {
                // Removing first leaves a single User-Agent, because addHeader appends instead of
                // replacing.
                builder.removeHeader("User-Agent");
                builder.addHeader("User-Agent", "android-hub-502");
            }

        } catch (Exception e) {
            // A failed decryption is only logged, and the request proceeds with its original
            // headers.
            e.printStackTrace();
        }
        return chain.proceed(builder.build());
    }
}

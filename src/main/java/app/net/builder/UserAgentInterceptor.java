package app.net.builder;

import app.crypto.aes.AesPasswordCipher;

import i.b0;
import i.d0;
import i.w;
import i.x;

import java.io.IOException;

/**
 * Only the User-Agent header may change; every other part of the request passes on as received.
 */
public class UserAgentInterceptor implements x {
    public String encodedKeyFirst = "dFfYpjtY8OYR81BX0pnLHA==";
    public String encodedKeySecond = "TeL5PEdgbC61uiyYq7gw5w==";

    @Override
    public d0 intercept(x.a apply) throws IOException {
        b0.a builder = apply.request().h();
        w url = apply.request().j();
        try {
            // Replace the User-Agent when the URL contains one of the decrypted values
            if (url.u().toString()
                    .contains(AesPasswordCipher.decrypt(encodedKeyFirst))
                    ||
                    url.u().toString().contains(AesPasswordCipher.decrypt(encodedKeySecond))
            ) {
                builder.i("User-Agent");
                builder.a("User-Agent", "android-hub-502");
            }

        } catch (Exception e) {
            // A failure in decrypting or matching is printed, and the request continues with its
            // original User-Agent.
            e.printStackTrace();
        }
        return apply.a(builder.b());
    }
}

package app.crypto.aes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Hasher {
    /**
     * The MD5 digest of the text as lower-case hex.
     */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two zero-padded hex digits per byte, negative bytes as unsigned, so the result
                // is always 32 characters; a byte of 10 gives 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

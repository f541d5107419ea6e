package app.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from a password (its MD5 digest); the cipher text is Base64 text.
 */
public class KeyedAesCipher {
    public static final String defaultPassword = "qv-hot-502-music";

    public static String encrypt(String text, String password) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, password).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line; decrypt reads it with the same flag.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String text, String password) throws Exception {
        // With PKCS5 padding, a wrong password usually fails here with a padding error rather than
        // giving garbled text.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static Cipher cipher(int mode, String password) throws Exception {
        // MD5 always gives 16 bytes, so the key is AES-128 whatever the password length.
        byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
        // With ECB there is no IV, so the same text and password always give the same cipher text.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}

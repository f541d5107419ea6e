package app.crypto.aes;

import app.helper.KeyedAesCipher;

/**
 * KeyedAesCipher with its default password. A text that can't be handled throws.
 */
public class AesPasswordCipher {
    public static String encrypt(String text) {
        try {
            return KeyedAesCipher.encrypt(text, KeyedAesCipher.defaultPassword);
        } catch (Exception e) {
            // Checked cipher errors, such as bad padding, come out unchecked with the cause kept;
            // callers need no throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    public static String decrypt(String text) {
        try {
            return KeyedAesCipher.decrypt(text, KeyedAesCipher.defaultPassword);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}

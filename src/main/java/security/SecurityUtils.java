package security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import app.util.RsaUtils;

/**
 * Encrypts tokens sent to the server with the app's stored RSA public key (RsaUtils).
 */
public final class SecurityUtils {
    private SecurityUtils() {
    }

    /** The RSA-encrypted text as Base64 without line breaks; null when encryption fails. */
    public static String encrypt(String text) {
        try {
            return Base64.encodeToString(RsaUtils.encrypt(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}

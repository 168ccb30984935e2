package app.notification2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Pieces of the push token: its digest and suffix, and the suffix of the preference key it is
 * stored under.
 */
final class TokenUtils {

    private TokenUtils() {
    }

    /** The MD5 digest of raw, as 32 lower-case hex digits. */
    static String digest(String raw) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(raw.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Marks the token as one made by the Android app. */
    static String tokenSuffix() {
        return "_android";
    }

    /** Keeps each installed package's token under its own key. */
    static String keySuffix(String packageName) {
        return "_" + packageName;
    }
}

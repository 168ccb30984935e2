/*
 * Produces lowercase hexadecimal MD5 digests of a UTF-8 string or of a byte buffer, both through
 * toHex; any exception, including one from a null argument, yields an empty string.
 */
package app.util;

import java.nio.ByteBuffer;

public class Md5Utils {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String md5(String string) {

        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // UTF-8 is fixed so equal text always hashes to the same 32-character digest.
            md.update(string.getBytes(java.nio.charset.StandardCharsets.UTF_8));

            return toHex(md.digest());

        } catch (Exception e) {
            // Nothing to do
        }

        return "";
    }

    public static String md5Buffer(final ByteBuffer buffer) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // Consumes the bytes from the buffer's position to its limit and leaves the position
            // at the limit.
            md.update(buffer);
            return toHex(md.digest());
        } catch (Exception ignored) {
            // Nothing to do
        }
        return "";
    }

    public static String toHex(final byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The byte is sign-extended to int, so it is masked first: 0xAB (-85) gives 0xA0,
            // shifted to 10 for 'a', then 0x0B gives 'b'.
            sb.append(HEX_DIGITS[(b & 0xF0) >>> 4]);
            sb.append(HEX_DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}

/*
 * Small null-tolerant string helpers built on TextUtils emptiness checks and basic String
 * operations.
 */
package app.specifier;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmptyOrEqual(String str1, String str2) {
        // An empty or null first string always matches. Otherwise both strings must be non-empty
        // and equal, so "a" against "" gives false.
        return TextUtils.isEmpty(str1) || (!TextUtils.isEmpty(str2) && str1.equals(str2));
    }

    public static String capitalize(String str) {
        // Null and whitespace-only strings are returned unchanged. Only the first character is
        // upper-cased, and the rest is kept as is.
        if (str == null || str.isBlank()) {
            return str;
        } else return str.length() == 1 ?
                str.toUpperCase() : str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}

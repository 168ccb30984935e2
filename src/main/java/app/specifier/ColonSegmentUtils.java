/*
 * Returns the text after the last colon, or an empty string when input is empty, has no colon, or
 * ends with one.
 */
package app.specifier;

import android.text.TextUtils;

public class ColonSegmentUtils {
    public static String substringAfterLastColon(String str) {
        if (TextUtils.isEmpty(str) || str.endsWith(":")) {
            return "";
        }

        int lastIndex = str.lastIndexOf(":");
        return lastIndex > -1 ? str.substring(lastIndex + 1) : "";
    }
}

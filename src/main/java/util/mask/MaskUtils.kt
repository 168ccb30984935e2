/*
 * Masks digit strings for display. It hides every digit after the first four, every digit except
 * the last four, or the middle digits while keeping the first two and last three.
 */
package util.mask

import android.text.TextUtils

object MaskUtils {
    // 尾部遮盖
    fun maskTail(str: String?): String {
        // Each digit with four digits before it becomes a star, so "12345678" becomes "1234****".
        // A null input gives "--".
        return str?.replace("(?<=\\d{4})\\d".toRegex(), "*") ?: "--"
    }

    // 头部遮盖
    fun maskHead(str: String?): String {
        // Each digit with four digits after it becomes a star, so "12345678" becomes "****5678".
        return str?.replace("\\d(?=\\d{4})".toRegex(), "*") ?: "--"
    }

    // 中间遮盖，保留前2位和后3位
    fun maskMiddle(string: String): String {
        // For example, "1234567" becomes "12**567". Strings that contain non-digits, or have five
        // or fewer characters, are returned unchanged.
        return if (TextUtils.isDigitsOnly(string) && string.length > 5) {
            string.replace("(?<=\\d{2})\\d(?=\\d{3})".toRegex(), "*")
        } else {
            string
        }
    }
}

package app.util2

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps an amount field to one decimal point and at most two digits after it; an edit that would
 * break either rule is dropped.
 */
class AmountInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        val dot = result.indexOf(".")
        if (dot >= 0 && (result.indexOf(".", dot + 1) >= 0 || result.length - dot - 1 > 2)) {
            return ""
        }
        return null
    }
}

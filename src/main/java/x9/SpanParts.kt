package x9

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

/** Appends the parts one after another at the given size, each flagged part in bold. */
fun SpannableStringBuilder.addParts(parts: Array<CharSequence>, bold: BooleanArray, sizeInPx: Int): SpannableStringBuilder {
    parts.forEachIndexed { index, part ->
        val start = length
        append(part)
        setSpan(AbsoluteSizeSpan(sizeInPx), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold.getOrElse(index) { false }) setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}

package spanned

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * A SpannableStringBuilder that appends text with a colour or a size span over just that text.
 */
class SpannedTextBuilder : SpannableStringBuilder() {

    fun appendWithColor(text: CharSequence, @ColorInt color: Int): SpannedTextBuilder {
        append(text, ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun appendWithSize(text: CharSequence, sizeInPx: Int): SpannedTextBuilder {
        append(text, AbsoluteSizeSpan(sizeInPx), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}

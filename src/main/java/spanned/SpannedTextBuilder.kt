package spanned

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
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

    /** Text in the colour that runs onClick when tapped (the view needs a LinkMovementMethod). */
    fun appendClickable(text: CharSequence, @ColorInt color: Int, onClick: () -> Unit): SpannedTextBuilder {
        append(text, object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}

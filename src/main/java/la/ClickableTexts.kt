/*
 * Makes parts of a TextView's text tappable: each listed substring gets a span that calls its own
 * listener and is drawn in one colour, then the spanned text replaces the view's text.
 */
package la

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Makes each given part of the text view's text tappable (its listener), in the highlight colour. */
fun setClickableTexts(
    textView: TextView,
    contentToUrlList: MutableList<Pair<String, View.OnClickListener>>,
    underlineText: Boolean,
    highlightColorAttr: Int,
) {
    val text = textView.text.toString()
    val spannable = SpannableString(text)
    val color = ContextCompat.getColor(textView.context, highlightColorAttr)
    contentToUrlList.forEach { part ->
        val start = text.indexOf(part.first)
        // Only the first match of each part is linked, since indexOf finds one; a part not found
        // in the text is skipped.
        if (start < 0) return@forEach
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = part.second.onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underlineText
            }
        }, start, start + part.first.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.text = spannable
    // Without LinkMovementMethod the TextView would not pass taps on to the spans.
    textView.movementMethod = LinkMovementMethod.getInstance()
}

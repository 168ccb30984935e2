/*
 * Wraps another UiText and tints all of its rendered text with one color, as either an Android
 * spanned sequence or a Compose AnnotatedString. Both render methods resolve the color the same
 * way and leave the text itself to the wrapped UiText, so any inner styling sits inside the color.
 */
package com.dorrimex.android.common.uitext

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.core.content.ContextCompat
import kotlinx.parcelize.Parcelize
import spanned.SpannedTextBuilder

@Keep
@Parcelize
internal class ColoredUiText(
    private val uiText: UiText,
    private val colorResId: Int?,
    private val color: Int?
) : UiText() {

    override fun toCharSequence(context: Context): CharSequence =
        SpannedTextBuilder().apply {
            // colorResId takes priority over color and is resolved on every call against the given
            // context.
            val actualColor = colorResId?.let { ContextCompat.getColor(context, it) } ?: color
            // With neither color set, the inner text is appended unchanged.
            if (actualColor != null) {
                appendWithColor(uiText.toCharSequence(context), actualColor)
            } else {
                append(uiText.toCharSequence(context))
            }
        }

    override fun toAnnotatedString(context: Context): AnnotatedString {
        return AnnotatedString.Builder().apply {
            val actualColor = colorResId?.let { ContextCompat.getColor(context, it) } ?: color
            if (actualColor != null) {
                // Color(Int) reads actualColor as a packed ARGB value, the same form that getColor
                // returns.
                withStyle(SpanStyle(color = Color(actualColor))) {
                    append(uiText.toAnnotatedString(context))
                }
            } else {
                append(uiText.toAnnotatedString(context))
            }
        }.toAnnotatedString()
    }
}

package com.dorrimex.android.common.uitext

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import dimensions.sizeInPx
import kotlinx.parcelize.Parcelize
import spanned.SpannedTextBuilder

/**
 * Size is given in dp and is applied to the whole wrapped text.
 */
@Keep
@Parcelize
internal class SizedUiText(
    private val uiText: UiText,
    private val size: Int
) : UiText() {

    override fun toCharSequence(context: Context): CharSequence {
        // The size is converted to pixels before it is applied
        return SpannedTextBuilder().appendWithSize(uiText.toCharSequence(context), sizeInPx(context, size))
    }

    override fun toAnnotatedString(context: Context): AnnotatedString {
        return AnnotatedString.Builder().apply {
            // The current font scale is used so the size follows the display density only
            val fontSize = with(Density(context.resources.displayMetrics.density, context.resources.configuration.fontScale)) { size.dp.toSp() }
            // size.dp.toSp() divides by the font scale, which is applied again when the text is drawn,
            // so 16 stays 16.dp whatever the user font setting.
            withStyle(SpanStyle(fontSize = fontSize)) {
                append(uiText.toAnnotatedString(context))
            }
        }.toAnnotatedString()
    }
}

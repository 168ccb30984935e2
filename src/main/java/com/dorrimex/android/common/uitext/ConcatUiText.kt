/*
 * Joins several UiText parts into one text by rendering each part and putting the separator
 * between neighbours, with the same logic for spanned and annotated output.
 */
package com.dorrimex.android.common.uitext

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.ui.text.AnnotatedString
import kotlinx.parcelize.Parcelize
import separators.defaultSeparator
import spanned.SpannedTextBuilder

@Keep
@Parcelize
internal class ConcatUiText(
    private val args: Array<out UiText>,
    private val separator: UiText = defaultSeparator()
) : UiText() {

    override fun toCharSequence(context: Context): CharSequence {
        return SpannedTextBuilder().apply {
            args.forEachIndexed { index, element ->
                append(element.toCharSequence(context))
                // The separator goes only between parts: three args give two separators, one arg
                // gives none, and an empty array gives empty text.
                if (index < args.lastIndex) {
                    // The separator is rendered again for each gap.
                    append(separator.toCharSequence(context))
                }
            }
        }
    }

    override fun toAnnotatedString(context: Context): AnnotatedString {
        return AnnotatedString.Builder().apply {
            args.forEachIndexed { index, element ->
                append(element.toAnnotatedString(context))
                if (index < args.lastIndex) {
                    append(separator.toAnnotatedString(context))
                }
            }
        }.toAnnotatedString()
    }
}

/*
 * Wraps a fixed CharSequence that needs no resources; both render methods ignore the context.
 */
package com.dorrimex.android.common.uitext

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.ui.text.AnnotatedString
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
internal data class StringUiText(
    private val string: CharSequence
) : UiText() {

    override fun toCharSequence(context: Context): CharSequence {
        // Returns the stored instance itself, so any spans it carries reach the caller.
        return string
    }

    override fun toAnnotatedString(context: Context): AnnotatedString {
        return AnnotatedString.Builder().apply {
            append(string)
        }.toAnnotatedString()
    }
}

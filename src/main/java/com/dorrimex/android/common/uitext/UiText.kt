/*
 * Defines the sealed base for text that is built lazily from a Context and can render to a
 * CharSequence, a plain String or an AnnotatedString.
 */
package com.dorrimex.android.common.uitext

import android.content.Context
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.ui.text.AnnotatedString
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
sealed class UiText : Parcelable {

    abstract fun toCharSequence(context: Context): CharSequence

    /**
     * Flattens the rendered sequence, dropping any spans.
     */
    fun toText(context: Context): String {
        return toCharSequence(context).toString()
    }

    open fun toAnnotatedString(context: Context): AnnotatedString {
        return AnnotatedString.Builder().apply {
            append(toCharSequence(context))
        }.toAnnotatedString()
    }
}

/*
 * Chooses between two UiText values at render time by calling takeLeftCondition with the context,
 * and renders only the chosen one.
 */
package com.dorrimex.android.common.uitext

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.ui.text.AnnotatedString
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
internal class EitherUiText(
    private val left: UiText,
    private val right: UiText,
    private val takeLeftCondition: (context: Context) -> Boolean
) : UiText() {

    override fun toCharSequence(context: Context): CharSequence {
        // The condition runs again on every call, so the two render methods, or two calls, can
        // pick different sides.
        return if (takeLeftCondition(context)) left.toCharSequence(context) else right.toCharSequence(
            context
        )
    }

    override fun toAnnotatedString(context: Context): AnnotatedString {
        return if (takeLeftCondition(context)) left.toAnnotatedString(context) else right.toAnnotatedString(
            context
        )
    }
}

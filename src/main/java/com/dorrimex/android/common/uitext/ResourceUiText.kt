/*
 * Renders a string resource whose positional placeholders, such as %1$s, are filled from args by
 * hand rather than through String.format. Both render methods walk the same regex matches, copy
 * the literal text between them and substitute each argument, so UiText arguments keep their own
 * spans or annotations inside the result.
 */
package com.dorrimex.android.common.uitext

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Keep
@Parcelize
internal class ResourceUiText(@StringRes private val resId: Int, private val args: @RawValue List<Any> = listOf()) : UiText() {

    override fun toCharSequence(context: Context): CharSequence {
        val formatString = context.getString(resId)
        val result = SpannableStringBuilder()
        var currentIndex = 0

        // Only the positional forms %N$s, %N$d and %N$f match; plain %s and any other specifier
        // stay as literal text.
        val regex = Regex("%(\\d+)\\\$([sdf])")
        regex.findAll(formatString).forEach { matchResult ->
            val start = matchResult.range.first
            val end = matchResult.range.last + 1
            result.append(formatString.substring(currentIndex, start))

            // Placeholders count from 1, so %2$d reads args[1]; %0$s gives -1, which getOrNull
            // turns into null.
            val argIndex = matchResult.groupValues[1].toInt() - 1
            val formatSpecifier = matchResult.groupValues[2]
            val arg = args.getOrNull(argIndex)

            // A missing argument leaves the placeholder itself in the output, for example %3$s
            // when there are only two args.
            when {
                arg is UiText ->
                    result.append(arg.toCharSequence(context))

                arg != null ->
                    result.append(formatArg(arg, formatSpecifier))

                else ->
                    result.append(matchResult.value)
            }

            currentIndex = end
        }

        // Copies any text after the last placeholder; with no matches at all, this is the whole
        // string.
        if (currentIndex < formatString.length) {
            result.append(formatString.substring(currentIndex))
        }

        return result
    }

    override fun toAnnotatedString(context: Context): AnnotatedString {
        val formatString = context.getString(resId)
        val builder = AnnotatedString.Builder()
        var currentIndex = 0

        val regex = Regex("%(\\d+)\\$([sdf])")
        regex.findAll(formatString).forEach { matchResult ->
            val start = matchResult.range.first
            val end = matchResult.range.last + 1
            builder.append(formatString.substring(currentIndex, start))

            val argIndex = matchResult.groupValues[1].toInt() - 1
            val formatSpecifier = matchResult.groupValues[2]
            val arg = args.getOrNull(argIndex)

            when {
                arg is UiText ->
                    builder.append(arg.toAnnotatedString(context))

                arg != null ->
                    builder.append(formatArg(arg, formatSpecifier))

                else ->
                    builder.append(matchResult.value)
            }

            currentIndex = end
        }

        if (currentIndex < formatString.length) {
            builder.append(formatString.substring(currentIndex))
        }

        return builder.toAnnotatedString()
    }

    private fun formatArg(arg: Any, formatSpecifier: String): String {
        // For d, a Number is truncated, so 3.9 becomes 3; for f, a Number becomes a Float string,
        // so 2 becomes 2.0; anything else uses toString.
        return when (formatSpecifier) {
            "d" -> (arg as? Number)?.toInt()?.toString() ?: arg.toString()
            "f" -> (arg as? Number)?.toFloat()?.toString() ?: arg.toString()
            "s" -> arg.toString()
            else -> arg.toString()
        }
    }
}

/*
 * Small String helpers: they decode Base32 to text, strip the wrapping pair of characters and
 * remove backslashes, parse HTML into a Spanned in legacy mode, and wrap text in bold or underline
 * tags.
 */
package com.elnetia.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat
import org.apache.commons.codec.binary.Base32

fun String.decodeBase32(): String {
    val bytes = Base32().decode(this)
    // String(bytes) decodes the bytes with the platform's default charset.
    return String(bytes)
}

fun String.stripQuotesAndEscapes(): String {
    // The first and last characters are dropped whatever they are. A string shorter than two
    // characters gives an empty result.
    return this.drop(1).dropLast(1).replace("\\", "", false).trimIndent()
}

fun fromHtml(str: String): Spanned {
    return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun String.fromHtml2(): Spanned = fromHtml(this)

fun bold(text: String): String {
    // The text is inserted as it is, without escaping, so any markup inside it still takes effect
    // when the result goes through fromHtml.
    return "<b>$text</b>"
}

fun underline(text: String): String {
    return "<u>$text</u>"
}

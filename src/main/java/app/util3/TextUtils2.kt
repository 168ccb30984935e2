/*
 * Shorthands for wrapping strings and resource ids as text resolvers, plus a helper that turns
 * blank strings into null.
 */
package app.util3

fun String?.nonBlankOrNull(): String? = takeIf { !it.isNullOrBlank() }

fun String.toDynamicText(): DynamicText = DynamicText(this)

fun Int.toResourceText(): StringResourceText = StringResourceText(this)

fun String?.toDynamicTextOrNull(): DynamicText? = this?.let { DynamicText(it) }

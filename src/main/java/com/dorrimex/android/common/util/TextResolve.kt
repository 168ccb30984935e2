/*
 * Turns a Text value into the string it shows, resolving nested Texts in format arguments and
 * joins with the same context; plurals pass the quantity both to choose the plural form and as its
 * format argument.
 */
package com.dorrimex.android.common.util

import android.content.Context

/**
 * The string a Text stands for, read from the context's resources.
 */
fun Text.resolve(context: Context): String = when (this) {
    Text.Empty -> ""
    is Text.Resource -> context.getString(stringResId)
    is Text.Formatted -> context.getString(stringResId, *args.map { it.resolve(context) }.toTypedArray())
    is Text.Join -> texts.joinToString(separator) { it.resolve(context) }
    is Text.Plural -> context.resources.getQuantityString(pluralsResId, quantity, quantity)
    is Text.Constant -> text
}

private fun Text.Formatted.Arg.resolve(context: Context): Any = when (this) {
    is Text.Formatted.Arg.IntArg -> arg
    is Text.Formatted.Arg.StringArg -> arg
    is Text.Formatted.Arg.TextArg -> arg.resolve(context)
}

/*
 * Resolves a theme attribute into the caller's TypedValue, which stays filled for reuse, and
 * returns the resource id it points to.
 */
@file:JvmName("ContextExtensionsKt")

package com.elnetia.extensions

import android.content.Context
import android.util.TypedValue

fun Context.getThemeResourceId(attrId: Int, typedValue: TypedValue, resolveRefs: Boolean): Int {
    theme.resolveAttribute(attrId, typedValue, resolveRefs)
    return typedValue.resourceId
}

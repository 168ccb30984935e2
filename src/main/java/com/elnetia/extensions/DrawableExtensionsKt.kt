/*
 * Tints drawables through DrawableCompat, so tinting works across API levels. The colour is given
 * either as an ARGB int or as a colour resource.
 */
package com.elnetia.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.setTint(@ColorInt color: Int) {
    DrawableCompat.setTint(this, color)
}

fun Drawable.setTintFromColorRes(context: Context, @ColorRes colorId: Int) {
    // The resource is resolved against the given context, so theme-dependent colours follow that
    // context.
    DrawableCompat.setTint(this, ContextCompat.getColor(context, colorId))
}

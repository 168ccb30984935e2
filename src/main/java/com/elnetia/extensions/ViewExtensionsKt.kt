/*
 * View helpers for throttled clicks, ripple backgrounds, visibility, layout size, the soft
 * keyboard and resource lookup through the view's context.
 */
@file:JvmName("ViewExtensionsKt")

package com.elnetia.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

inline fun View.setOnSafeClickListener(
    interval: Long,
    crossinline action: (view: View) -> Unit,
) {
    // Each call keeps its own timestamp, and it changes only on accepted clicks. With interval
    // 500, clicks at 1000, 1300 and 1600 ms run, are dropped, and run (600 ≥ 500).
    var lastClick = 0L
    setOnClickListener { view ->
        val now = System.currentTimeMillis()
        if (now - lastClick < interval) return@setOnClickListener
        lastClick = now
        action(view)
    }
}

fun View.setSelectableBackground() {
    val tv = TypedValue()
    val attr = android.R.attr.selectableItemBackgroundBorderless
    // With resolveRefs set, resourceId holds the borderless ripple drawable itself.
    context.theme.resolveAttribute(attr, tv, true)
    setBackgroundResource(tv.resourceId)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.matchParent() {
    // layoutParams must already exist, from a parent or set earlier. Reassigning it makes the view
    // lay out again.
    val params = layoutParams
    params.width = ViewGroup.LayoutParams.MATCH_PARENT
    params.height = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams = params
}

fun View.showKeyboard() {
    // The view takes focus first, because the keyboard attaches to the focused view.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Needs a window token, so the view must be attached.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setMatchWidthWithHeight(height: Int) {
    val params = layoutParams
    params.width = ViewGroup.LayoutParams.MATCH_PARENT
    params.height = height
    layoutParams = params
}

@ColorInt
fun View.getColorRes(@ColorRes id: Int): Int {
    // The null theme means colours that depend on theme attributes are not resolved against the
    // current theme.
    return ResourcesCompat.getColor(context.resources, id, null)
}

fun View.getStringRes(@StringRes id: Int):String {
    return context.resources.getString(id)
}

fun View.getDrawableRes(@DrawableRes id: Int): Drawable? {
    return ResourcesCompat.getDrawable(context.resources, id, null)
}

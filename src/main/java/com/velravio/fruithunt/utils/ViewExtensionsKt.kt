/*
 * Helpers for fragment and context code: screen size in pixels, resource lookups through
 * ContextCompat, text from CMSUpdate with a string-resource fallback, and layout params sized as a
 * share of given dimensions.
 */
@file:JvmName("ViewExtensionsKt")

package com.velravio.fruithunt.utils

import android.content.Context
import android.graphics.Insets
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowMetrics
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.velravio.cms.utils.CMSUpdate

/**
 * Does nothing; its shape fits wherever a () -> Unit is expected.
 */
fun nil() {
    // empty implementation
}

/**
 * On API 30 and up, this is the window width minus the system bar insets, counted even while the
 * bars are hidden. Older versions use the display metrics. Returns 0 when the fragment has no
 * activity.
 */
fun Fragment.getScreenWidth(): Int {
    val activity = activity ?: return 0
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics
        val insets: Insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        val w = windowMetrics.bounds.width() - insets.left - insets.right
        w
    } else {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}

fun Fragment.getScreenHeight(): Int {
    val activity = activity ?: return 0
    // For example, bounds 2400 high with insets of 80 at the top and 126 at the bottom give 2194.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics
        val insets: Insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        windowMetrics.bounds.height() - insets.top - insets.bottom
    } else {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}

fun Context.getRDrawable(resource: Int): Drawable? {
    return ContextCompat.getDrawable(this, resource)
}

fun Context.getRColor(resource: Int): Int {
    return ContextCompat.getColor(this, resource)
}

/**
 * Uses the context form when the fragment is attached. Without a context, getString(fallback)
 * throws because it needs the fragment's resources. The catch turns that, or any other failure,
 * into an empty string.
 */
fun Fragment.getCmsText(cmsTag: Int, fallback: Int): String {
    return try {
        context?.let {
            return@let it.getCmsText(cmsTag, fallback)
        } ?: run{
            getString(fallback)
        }
    } catch (ex: Exception) {
        ""
    }
}

/**
 * Both resource ids are resolved to strings before the lookup, so an unknown id throws here.
 */
fun Context.getCmsText(cmsTag: Int, fallback: Int): String {
    return CMSUpdate.findValue(getString(cmsTag), getString(fallback), null)
}

/**
 * Scales both sides by percent and truncates toward zero: 1080, 1920 and 0.5 give 540 by 960.
 */
fun getParamOf(width: Int, height: Int, percent: Float): ViewGroup.LayoutParams {
    return ViewGroup.LayoutParams((width * percent).toInt(), (height * percent).toInt())
}

/**
 * Only the width is scaled; the height wraps its content.
 */
fun getParamOf(width: Int, percent: Float): ViewGroup.LayoutParams {
    return ViewGroup.LayoutParams((width * percent).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}

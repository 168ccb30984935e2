@file:JvmName("ActivityExtensionsKt")

package com.elnetia.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Find activity from context, or null if not found
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.findActivity()
    else -> null
}

/**
 * Visible display height in pixels.
 *
 * This is determined by getting the window visible display frame of the decor view
 * and taking the height of that.
 */
fun Activity.visibleDisplayHeight(): Int {
    val rectangle = Rect()
    window.decorView.getWindowVisibleDisplayFrame(rectangle)
    return rectangle.height()
}

fun FragmentActivity.addBackPressAction(
    fragment: Fragment,
    action: () -> Unit
) {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            action()
            // Disabling after the first run makes the callback one-shot, so later back presses
            // reach other callbacks or the default handling.
            isEnabled = false
        }
    }
    // The callback is tied to the fragment's lifecycle and is removed when the fragment is
    // destroyed.
    onBackPressedDispatcher.addCallback(fragment, callback)
}

/*
 * Attaches a SafeClickListener using its default interval, so taps arriving too soon after an
 * accepted one are dropped.
 */
@file:JvmName("SafeClickListenerKt")

package com.velravio.commons.utils

import android.view.View

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

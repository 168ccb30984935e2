/*
 * Bundles an integer title, an optional icon drawable and a normal-settlement flag for display.
 */
package com.elnetia.plugin.elmelio.data

import android.graphics.drawable.Drawable

data class WinStatusDisplayData(
    val title: Int,
    val iconDrawable: Drawable?,
    val isNormalSettled: Boolean
)

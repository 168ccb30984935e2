/*
 * Maps a card-size string to LARGE or SMALL.
 */
package com.elnetia.android.virtual.domain.entity

import androidx.annotation.Keep

@Keep
enum class MainCardSize(val size: String) {
    LARGE("Large"),
    SMALL("Small");

    fun isLarge() = this == LARGE


    fun isSmall() = this == SMALL

    companion object {
        fun fromSize(sizeStr: String?): MainCardSize {
            // The match ignores case, so "small" gives SMALL. A null or unknown string falls back
            // to LARGE.
            return entries.firstOrNull { it.size.equals(sizeStr, true) } ?: LARGE
        }
    }
}

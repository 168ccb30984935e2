/*
 * Describes one video source by its width and height, with nullable type and URL strings.
 */
package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

@Keep
data class VideoSourceData(
    val width: Long,
    val height: Long,
    val type: String?,
    val url: String?
)

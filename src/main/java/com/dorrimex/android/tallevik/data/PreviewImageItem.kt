/*
 * Describes one preview image by its width and height, with nullable alt text and URL.
 */
package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

@Keep
data class PreviewImageItem(
    val width: Long,
    val height: Long,
    val altText: String?,
    val url: String?,
)

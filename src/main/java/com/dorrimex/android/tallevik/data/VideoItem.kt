/*
 * Holds a video's duration and a list of sources that may be null.
 */
package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

@Keep
data class VideoItem(
    val duration: Long,
    val sources: List<VideoSourceData>?
)

/*
 * Describes one related item: its id, headline and publish time are required, while its images,
 * tags and type may be null.
 */
package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

@Keep
data class RelatedItem(
    val id: String,
    val headline: String,
    val previewImages: List<PreviewImageItem>?,
    val publishTime: Long,
    val tags: List<TagItem>?,
    val articleType: String?
)

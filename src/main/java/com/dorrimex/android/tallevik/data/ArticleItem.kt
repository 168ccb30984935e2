package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

/** One article of a news list: hero, sub or tag page rows read these fields. */
@Keep
data class ArticleItem(
    val id: String,
    val headline: String,
    val teaser: String?,
    val publishTime: Long,
    val previewImages: List<PreviewImageItem>?,
    val tags: List<TagItem>?,
    val articleType: String?,
    val category: CategoryItem?,
)

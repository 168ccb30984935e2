package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

/** An article's detail page: its body (HTML), by-line, tags, related articles, share link and video. */
@Keep
data class ArticleDetailItem(
    val id: String,
    val headline: String,
    val byLine: String?,
    val body: String?,
    val publishTime: Long,
    val previewImages: List<PreviewImageItem>?,
    val tags: List<TagItem>?,
    val related: List<RelatedItem>?,
    val shareLink: String?,
    val articleType: String?,
    val video: VideoItem?,
)

package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

/** The query a tag page's list answers: the tag asked for and its name. */
@Keep
data class ArticleQueryItem(
    val tagId: String?,
    val tagName: String?,
)

package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

/** A category's hero articles, shown above its sub articles. */
@Keep
data class HeroArticleList(
    val articleList: List<ArticleItem>?,
)

/*
 * Carries a nullable article list with a nullable cursor string, a hasNextPage flag and a nullable
 * query item.
 */
package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

@Keep
data class SubArticleList(
    val nextCursor: String?,
    val hasNextPage: Boolean,
    val articleList: List<ArticleItem>?,
    val articleQueryItem: ArticleQueryItem?
)

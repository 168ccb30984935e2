/*
 * Pairs an optional hero article list with an optional sub article list; either may be null.
 */
package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

@Keep
data class NewsArticleList(
    val heroArticleList: HeroArticleList?,
    val subArticleList: SubArticleList?,
)

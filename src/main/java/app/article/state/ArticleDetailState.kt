/*
 * Models the article detail screen as loading, empty, or holding one loaded ArticleDetailItem.
 */
package app.article.state

import com.dorrimex.android.tallevik.data.ArticleDetailItem

sealed class ArticleDetailState {
    object Loading : ArticleDetailState()
    object Empty : ArticleDetailState()
    data class DataExist(val articleDetail: ArticleDetailItem) : ArticleDetailState()
}

/*
 * News feed outcome: loading, empty, or a loaded NewsArticleList, with no error case.
 */
package app.article.state

import com.dorrimex.android.tallevik.data.NewsArticleList

sealed class NewsState {
    object Loading : NewsState()
    object Empty : NewsState()
    class Data(val newsArticleList: NewsArticleList) : NewsState()
}

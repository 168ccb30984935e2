/*
 * Sub-article outcome: loading, empty, or a SubArticleList that the toArticleList and related
 * extensions unwrap.
 */
package app.article.state

import com.dorrimex.android.tallevik.data.SubArticleList

sealed class SubArticleState {
    object Loading : SubArticleState()
    object Empty : SubArticleState()
    class Data(val subArticleList: SubArticleList) : SubArticleState()
}

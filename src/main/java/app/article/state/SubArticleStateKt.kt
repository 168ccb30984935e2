/*
 * Extensions that read a SubArticleState without casting at the call site: only Data with non-null
 * fields yields real values, while any other state or a null along the chain gives null, an empty
 * list, an empty cursor, or false.
 */
package app.article.state

import com.dorrimex.android.tallevik.data.ArticleItem
import com.dorrimex.android.tallevik.data.ArticleQueryItem

fun SubArticleState.toArticleQuery(): ArticleQueryItem? =
    (this as? SubArticleState.Data)?.subArticleList?.articleQueryItem

fun SubArticleState.toArticleList(): List<ArticleItem> =
    (this as? SubArticleState.Data)?.subArticleList?.articleList ?: emptyList()

fun SubArticleState.toNextCursor(): String =
    (this as? SubArticleState.Data)?.subArticleList?.nextCursor ?: ""

fun SubArticleState.hasNextPage(): Boolean =
    (this as? SubArticleState.Data)?.subArticleList?.hasNextPage ?: false

/*
 * Loads tag-filtered news articles page by page through the use case and exposes them as state
 * flows, along with one-shot navigation events. The init block requests the first page with an
 * empty cursor and size 20. Each non-empty successful page stores the returned cursor and
 * hasNextPage and appends its articles to the list already held. One flow carries the article list
 * state and another carries the page-loading state. handleAction turns navigation actions into
 * effect emissions for the screen to collect.
 */
package news.articles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.state.PageState
import app.article.state.SubArticleState
import app.navigation2.ArticleNavigation
import app.navigation2.NavigationEvent
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.tallevik.data.SubArticleList
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import tallevik.usecase.TalleVikUseCase

class ArticleListViewModel(
    private val talleVikUseCase: TalleVikUseCase,
    tagId: String
) : ViewModel() {


    /**
     * With 10 extra buffer slots and DROP_OLDEST, tryEmit never fails; a full buffer discards its
     * oldest pending event so the newest navigation is kept.
     */
    private val mutableEffects = MutableSharedFlow<NavigationEvent>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val effects = mutableEffects.asSharedFlow()

    private val mutableArticleState = MutableStateFlow<SubArticleState>(SubArticleState.Loading)

    val articleState = mutableArticleState.asStateFlow()

    private val mutableLoadingState = MutableStateFlow<PageState>(PageState.Loading)

    val loadingState = mutableLoadingState.asStateFlow()

    /**
     * Cursor from the last non-empty successful page; it stays empty until one arrives.
     */
    private var nextCursor = ""

    private var hasNextPage = true


    /**
     * The nextCursor parameter shadows the field of the same name, so the field is written only
     * through this@ArticleListViewModel. The callback result decides what both flows hold.
     */
    fun loadArticles(tag: String, nextCursor: String, size: Int) {
        talleVikUseCase.fetchNewsListByTag(viewModelScope, tag, nextCursor, size) {
            when (it) {
                is Result.Success -> {
                    mutableLoadingState.update {
                        PageState.Loading
                    }
                    val bizCode = it.data.bizCode
                    // Only business code 10000 carries data; any other code sets the list to
                    // Empty.
                    if (bizCode == 10000) {
                        val articleList = it.data.data.articleList
                        val articleQueryItem = it.data.data.articleQueryItem
                        if (!articleList.isNullOrEmpty()) {
                            this@ArticleListViewModel.nextCursor = it.data.data.nextCursor ?: ""
                            hasNextPage = it.data.data.hasNextPage
                            // Any earlier articles are kept and the new page is appended, e.g. 20
                            // held plus a page of 20 gives Data with 40; if the state is not Data
                            // yet, the page starts from an empty list.
                            val articles = (mutableArticleState.value as? SubArticleState.Data)?.subArticleList?.articleList ?: emptyList()
                            mutableArticleState.update {
                                SubArticleState.Data(
                                    SubArticleList(
                                        this@ArticleListViewModel.nextCursor,
                                        hasNextPage,
                                        articles + articleList,
                                        articleQueryItem
                                    )
                                )
                            }
                        } else {
                            // An empty or null page replaces the list with Loading rather than
                            // keeping earlier articles.
                            mutableArticleState.update {
                                SubArticleState.Loading
                            }
                        }
                    } else {
                        mutableArticleState.update {
                            SubArticleState.Empty
                        }
                    }
                }

                is Result.Loading -> {
                    // Here nextCursor is the parameter, so a call with an empty cursor, such as
                    // the init load, sets Empty, and any other cursor sets Error.
                    if (nextCursor.isEmpty()) {
                        mutableLoadingState.update {
                            PageState.Empty
                        }
                    } else {
                        mutableLoadingState.update {
                            PageState.Error
                        }
                    }
                }

                is Result.Failure -> {
                    // On failure the list becomes Empty whatever it held before.
                    mutableLoadingState.update {
                        PageState.Loading
                    }
                    mutableArticleState.update {
                        SubArticleState.Empty
                    }
                }
            }
        }
    }

    private companion object {}

    /**
     * Declared after the properties, so every flow is initialised before the first fetch can
     * update it.
     */
    init {
        loadArticles(tagId, "", 20)
    }

    /**
     * ToNewsSearch emits NavigateBack, and a null article type becomes an empty string; the
     * expression's value is the Boolean returned by tryEmit.
     */
    fun handleAction(action: ArticleNavigation) = when (action) {
        is ArticleNavigation.ToNewsHome -> {
            mutableEffects.tryEmit(
                NavigationEvent.NavigateToHome
            )
        }

        is ArticleNavigation.ToNewsSearch -> {
            mutableEffects.tryEmit(
                NavigationEvent.NavigateBack
            )
        }

        is ArticleNavigation.ToNewsDetail -> {
            mutableEffects.tryEmit(
                NavigationEvent.NavigateToArticleDetail(
                    action.articleId,
                    action.type ?: ""
                )
            )
        }
    }
}

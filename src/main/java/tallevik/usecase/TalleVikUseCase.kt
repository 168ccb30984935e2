/*
 * Wraps news repository flows into `Result` callbacks. Each public fetch cancels its previous job
 * of the same kind. It then launches a flow in the caller's scope that emits `Loading` first,
 * `Success` for each response, and `Failure` if upstream throws. Category pages go through a
 * private merge that joins hero and sub-article responses into one `NewsArticleList`.
 */
package tallevik.usecase

import com.dorrimex.android.common.util.Result
import com.dorrimex.android.tallevik.data.ArticleDetailItem
import com.dorrimex.android.tallevik.data.CategoryList
import com.dorrimex.android.tallevik.data.HeroArticleList
import com.dorrimex.android.tallevik.data.NewsArticleList
import com.dorrimex.android.tallevik.data.SubArticleList
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import news.NewsApi

class TalleVikUseCase(
    private val repo: NewsApi
) {
    /**
     * Each job field holds the running collection for one fetch kind. It is overwritten on every
     * call and never cleared, and cancelling an already finished job does nothing.
     */
    private var categoryJob: Job? = null
    private var articleDetailJob: Job? = null
    private var newsListJob: Job? = null
    private var tagListJob: Job? = null

    fun fetchCategoryList(
        scope: CoroutineScope,
        res: (Result<BaseResponse<CategoryList>>) -> Unit
    ) {
        // Cancelling first keeps an older category request from calling `res` after a newer one
        // has started.
        this.categoryJob?.cancel()
        // The explicit type arguments on `map` widen the element type to `Result`, so `onStart`
        // and `catch` can emit `Loading` and `Failure` into the same flow. `catch` only sees
        // exceptions from the repository and the mapping. An exception thrown inside `res` in
        // `onEach` is not turned into `Failure`.
        this.categoryJob =
            repo
                .getCategories()
                .map<BaseResponse<CategoryList>, Result<BaseResponse<CategoryList>>> { Result.Success(it) }
                .onStart { emit(Result.Loading) }
                .catch { emit(Result.Failure(it)) }
                .onEach { res(it) }
                .launchIn(scope)
    }

    fun fetchDetailByArticleId(
        scope: CoroutineScope,
        articleId: String,
        res: (Result<BaseResponse<ArticleDetailItem>>) -> Unit
    ) {
        this.articleDetailJob?.cancel()
        this.articleDetailJob =
            repo
                .getArticleDetail(articleId)
                .map<BaseResponse<ArticleDetailItem>, Result<BaseResponse<ArticleDetailItem>>> {
                    Result.Success(it)
                }.onStart { emit(Result.Loading) }
                .catch { emit(Result.Failure(it)) }
                .onEach { res(it) }
                .launchIn(scope)
    }

    fun fetchNewsListByCategory(
        scope: CoroutineScope,
        categoryId: String,
        nextCursor: String,
        limit: Int,
        res: (Result<BaseResponse<NewsArticleList>>) -> Unit
    ) {
        this.newsListJob?.cancel()
        // `Loading` is emitted once, but `Success` may follow several times, because the combined
        // flow re-emits whenever the hero or sub flow emits.
        this.newsListJob =
            fetchCombinedArticleListByCategory(
                categoryId = categoryId,
                cursor = nextCursor,
                limit = limit
            ).map<BaseResponse<NewsArticleList>, Result<BaseResponse<NewsArticleList>>> {
                Result.Success(it)
            }.onStart { emit(Result.Loading) }
                .catch { emit(Result.Failure(it)) }
                .onEach { res(it) }
                .launchIn(scope)
    }

    fun fetchNewsListByTag(
        scope: CoroutineScope,
        tag: String,
        nextCursor: String,
        limit: Int,
        res: (Result<BaseResponse<SubArticleList>>) -> Unit
    ) {
        this.tagListJob?.cancel()
        this.tagListJob =
            repo
                .getSubArticlesPage(tag, nextCursor, limit).map<BaseResponse<SubArticleList>, Result<BaseResponse<SubArticleList>>> { Result.Success(it) }
                .onStart { emit(Result.Loading) }
                .catch { emit(Result.Failure(it)) }
                .onEach { res(it) }
                .launchIn(scope)
    }

    private fun fetchCombinedArticleListByCategory(
        categoryId: String,
        cursor: String,
        limit: Int
    ): Flow<BaseResponse<NewsArticleList>> {
        val subArticlesFlow = repo.getSubArticles(categoryId, cursor, limit)
        // The hero articles are only loaded together with the first page
        val combinedFlow =
            if (cursor.isEmpty()) {
                // `combine` waits until both flows have emitted once, then merges their latest
                // values on every later emission. An exception in either flow ends the stream and
                // reaches the caller as `Failure`.
                combine(repo.getHeroArticles(categoryId), subArticlesFlow) { hero, sub ->
                    mergeResponses(hero, sub)
                }
            } else {
                // On later pages the hero response is null, so the merged result carries a null
                // `heroArticleList`.
                subArticlesFlow.map { result ->
                    mergeResponses(null, result)
                }
            }

        // `flowOn` moves repository and merge work to IO, while the `onEach` callbacks further
        // downstream still run in the caller's scope.
        return combinedFlow.flowOn(Dispatchers.IO)
    }

    private fun mergeResponses(
        heroResponse: BaseResponse<HeroArticleList>?,
        subResponse: BaseResponse<SubArticleList>?
    ): BaseResponse<NewsArticleList> {
        return BaseResponse<NewsArticleList>().apply {
            val newsList =
                NewsArticleList(
                    heroArticleList = heroResponse?.data,
                    subArticleList = subResponse?.data
                )
            // One successful response is enough. For example, a failed hero with a successful sub
            // page still yields success, with the failed side's list as whatever its response
            // held.
            val hasData = (heroResponse?.isSuccessful() == true || subResponse?.isSuccessful() == true)
            // 10000 marks success; 19000 is used when neither response is present
            bizCode =
                if (hasData) {
                    10000
                } else {
                    // When neither succeeded, the hero's code takes precedence over the sub
                    // response's code.
                    heroResponse?.bizCode ?: subResponse?.bizCode ?: 19000
                }
            // The message is empty on success; otherwise the hero message wins over the sub
            // message.
            message =
                if (bizCode == 10000) "" else heroResponse?.message ?: subResponse?.message ?: "Unknown error"
            // `data` is set even on failure, so callers may receive partial lists alongside an
            // error code.
            data = newsList
        }
    }
}

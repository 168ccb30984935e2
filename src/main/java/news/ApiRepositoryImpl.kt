package news

import com.dorrimex.android.tallevik.data.ArticleDetailItem
import com.dorrimex.android.tallevik.data.CategoryList
import com.dorrimex.android.tallevik.data.HeroArticleList
import com.dorrimex.android.tallevik.data.SubArticleList
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The news queries as flows over the news service (app.news.api.NewsApi): each flow calls the
 * service once when collected and emits its response. A tag's page is the service's tag list.
 */
class ApiRepositoryImpl(private val service: app.news.api.NewsApi) : NewsApi {
    override fun getCategories(): Flow<BaseResponse<CategoryList>> = flow { emit(service.getCategories()) }

    override fun getHeroArticles(categoryId: String): Flow<BaseResponse<HeroArticleList>> =
        flow { emit(service.getHeroArticles(categoryId)) }

    override fun getSubArticles(categoryId: String, language: String, page: Int): Flow<BaseResponse<SubArticleList>> =
        flow { emit(service.getSubArticles(categoryId, language, page)) }

    override fun getSubArticlesPage(categoryId: String, language: String, page: Int): Flow<BaseResponse<SubArticleList>> =
        flow { emit(service.getTagArticles(categoryId, language, page)) }

    override fun getArticleDetail(id: String): Flow<BaseResponse<ArticleDetailItem>> =
        flow { emit(service.getArticleDetail(id)) }
}

/*
 * Retrofit interface for news content: hero and paged sub-article lists per category, paged
 * article lists per tag, the category list, and one article's detail. Each method is a Kotlin
 * suspend function as seen from Java, taking a Continuation and wrapping its result in
 * BaseResponse.
 */
package app.news.api;

import com.dorrimex.android.tallevik.data.ArticleDetailItem;
import com.dorrimex.android.tallevik.data.CategoryList;
import com.dorrimex.android.tallevik.data.HeroArticleList;
import com.dorrimex.android.tallevik.data.SubArticleList;
import com.elnetia.android.data.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface NewsApi {
    @GET("lorveMex/sporty-news/article/content/hero/list")
    Object getHeroArticles(@Query("categoryId") String categoryId, Continuation<? super BaseResponse<HeroArticleList>> continuation);

    @GET("lorveMex/sporty-news/article/category/list")
    Object getCategories(Continuation<? super BaseResponse<CategoryList>> continuation);

    /**
     * Paging goes by the nextCursor and pageSize query values; Retrofit leaves a null nextCursor
     * out of the query string.
     */
    @GET("lorveMex/sporty-news/article/content/tag/list")
    Object getTagArticles(@Query("tagId") String tagId, @Query("nextCursor") String nextCursor, @Query("pageSize") int pageSize, Continuation<? super BaseResponse<SubArticleList>> continuation);

    @GET("lorveMex/sporty-news/article/content/sub/list")
    Object getSubArticles(@Query("categoryId") String categoryId, @Query("nextCursor") String nextCursor, @Query("pageSize") int pageSize, Continuation<? super BaseResponse<SubArticleList>> continuation);

    @GET("lorveMex/sporty-news/article/content/detail")
    Object getArticleDetail(@Query("articleId") String articleId, Continuation<? super BaseResponse<ArticleDetailItem>> continuation);
}

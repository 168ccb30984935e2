package news;

import com.dorrimex.android.tallevik.data.ArticleDetailItem;
import com.dorrimex.android.tallevik.data.CategoryList;
import com.dorrimex.android.tallevik.data.HeroArticleList;
import com.dorrimex.android.tallevik.data.SubArticleList;
import com.elnetia.android.data.BaseResponse;

import kotlinx.coroutines.flow.Flow;

/**
 * News queries, each returning an Flow around a BaseResponse. Both sub-article lookups take a
 * category, a language and a page number.
 */
public interface NewsApi {

    /**
     * 获取新闻分类
     */
    Flow<BaseResponse<CategoryList>> getCategories();

    /**
     * 获取Hero文章
     */
    Flow<BaseResponse<HeroArticleList>>
    getHeroArticles(String categoryId);

    /**
     * 获取Sub文章
     */
    Flow<BaseResponse<SubArticleList>> getSubArticles(String categoryId, String language, int page);

    /**
     * 分页获取Sub文章
     */
    Flow<BaseResponse<SubArticleList>> getSubArticlesPage(String categoryId, String language, int page);

    /**
     * 获取文章详情
     */
    Flow<BaseResponse<ArticleDetailItem>> getArticleDetail(String id);
}

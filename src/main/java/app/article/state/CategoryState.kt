/*
 * Category outcome as loading, a CategoryList result, empty, or error; a when over it needs no
 * else branch.
 */
package app.article.state

import com.dorrimex.android.tallevik.data.CategoryList

sealed class CategoryState {
    object Loading : CategoryState()
    class Data(val categoryList: CategoryList) : CategoryState()
    object Empty : CategoryState()
    object Error : CategoryState()
}

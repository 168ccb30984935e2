/*
 * Builds ArticleListViewModel for ViewModelProvider, passing in the stored use case and tag id; a
 * request for any other class throws IllegalArgumentException.
 */
package news.articles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tallevik.usecase.TalleVikUseCase

class ArticleListViewModelFactory(
    private val talleVikUseCase: TalleVikUseCase,
    private val tagId: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The isAssignableFrom check guarantees that the unchecked cast to T succeeds.
        if (modelClass.isAssignableFrom(ArticleListViewModel::class.java)) {
            return ArticleListViewModel(
                talleVikUseCase = talleVikUseCase,
                tagId = tagId
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}

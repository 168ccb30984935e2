/*
 * Keeps the selected category, or null for none, in saved state and exposes it as observable
 * LiveData.
 */
package app.category

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class CategoryViewModel(state: SavedStateHandle) : ViewModel() {

    val selectedCategory = state.getLiveData<Int?>("saved_selected_category")

    fun setSelectedCategory(category: Int?) {
        selectedCategory.value = category
    }
}

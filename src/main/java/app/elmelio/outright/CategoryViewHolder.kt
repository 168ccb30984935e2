/*
 * Binds a category row whose root view is itself the text view that shows the category name.
 */
package app.elmelio.outright

import androidx.recyclerview.widget.RecyclerView
import app.binding.OutrightMarketCategoryBinding

class CategoryViewHolder(private val binding: OutrightMarketCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindCategory(category: String) {
        binding.root.text = category
    }
}

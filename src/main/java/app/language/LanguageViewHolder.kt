/*
 * Binds one language row and reports taps on it to the listener.
 */
package app.language

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageItemBinding

class LanguageViewHolder(
    private val binding: LanguageItemBinding,
    private val listener: PasswordRule?,
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Set once per holder. The listener reads the item from the root's tag, which bind replaces,
     * so a recycled row reports its current item.
     */
    init {
        binding.root.setOnClickListener {
            val item = it.tag as? LanguageItem
            // Taps before the first bind find no tag and are dropped.
            if (item != null) {
                listener?.onItemClick(item)
            }
        }
    }

    fun bind(item: LanguageItem) {
        binding.root.tag = item
        binding.language.text = item.languageName
        binding.selectedLanguage.isVisible = item.isSelected
    }
}

/*
 * Shows selectable language rows. Rows are matched by languageCode and rebound only when
 * isSelected differs, so a change to the name alone leaves the row as it was drawn.
 */
package app.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.LanguageItemBinding

class LanguageAdapter :
    ListAdapter<LanguageItem, LanguageViewHolder>(object :
        DiffUtil.ItemCallback<LanguageItem>() {
        override fun areItemsTheSame(
            oldItem: LanguageItem,
            newItem: LanguageItem,
        ): Boolean {
            return oldItem.languageCode == newItem.languageCode
        }

        override fun areContentsTheSame(
            oldItem: LanguageItem,
            newItem: LanguageItem,
        ): Boolean {
            return oldItem.isSelected == newItem.isSelected
        }
    }) {

    // Read when each holder is created. Holders built before it is set keep null and ignore taps.
    var listener: PasswordRule? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}

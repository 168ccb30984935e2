/*
 * Shows a group header row, whose text view gets the given name and a color resolved from a
 * resource id.
 */
package app.belvador.ui

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.BelvaDorHeaderHolderItemBinding

class GroupHeaderViewHolder(
    private val binding: BelvaDorHeaderHolderItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Bind group name
     */
    fun bindGroupName(groupName: String, @ColorRes color: Int) {
        binding.apply {
            // The color argument must be a color resource id, not an already resolved color value.
            text.setTextColor(ContextCompat.getColor(root.context, color))
            text.text = groupName
        }
    }
}

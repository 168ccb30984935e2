/*
 * Holds the placeholder row that OutrightMarketAdapter inflates for any unmatched view type; it
 * binds no data.
 */
package app.elmelio.outright

import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyOutrightMarketBinding

class EmptyCategoryViewHolder(binding: EmptyOutrightMarketBinding) : RecyclerView.ViewHolder(binding.root)

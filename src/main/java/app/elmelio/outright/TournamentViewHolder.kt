/*
 * Holds a tournament row for OutrightMarketAdapter. bind stores the data in the text view's tag
 * and shows its name, and the click listener set once in init reads that tag, so a recycled row
 * reports whatever it was last bound to.
 */
package app.elmelio.outright

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.OutrightMarketTournamentBinding
import com.elnetia.plugin.elmelio.data.OutrightDisplayData

class TournamentViewHolder(
    private val binding: OutrightMarketTournamentBinding,
    private val listener: StringPairListener?
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.text.setOnClickListener { onTournamentClicked(this, it) }
    }

    fun bind(data: OutrightDisplayData) {
        binding.text.apply {
            tag = data
            text = data.name
        }
    }

    companion object {
        /**
         * Nothing is reported when the tag is not display data or the listener is null.
         */
        private fun onTournamentClicked(holder: TournamentViewHolder, view: View) {
            (view.tag as? OutrightDisplayData)?.let { data ->
                holder.listener?.onPair(data.eventId, data.name)
            }
        }
    }
}

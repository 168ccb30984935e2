/*
 * Shows the individual picks of one bet from a fixed list, with the stake, a win or loss marker,
 * the payout and a colored tile. Amounts pass through Utility.round. The tile color comes from the
 * pick's colour when one is present, and otherwise from its bet type through Spin2WinConstants.
 */
package com.velravio.spin2win.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.Utility
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ListItemMyPicksBinding
import com.velravio.spin2win.model.IndividualBetDetails
import com.velravio.spin2win.util.Spin2WinConstants

class Spin2WinPickListAdapter(data: List<IndividualBetDetails>) : RecyclerView.Adapter<Spin2WinPickListAdapter.BetListViewHolder>() {
    /**
     * The adapter offers no method to replace or refresh this list.
     */
    val picks: List<IndividualBetDetails> = data

    override fun getItemCount() = picks.size


    override fun onBindViewHolder(holder: BetListViewHolder, position: Int) {
        holder.bind(picks[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetListViewHolder {
        val binding = ListItemMyPicksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BetListViewHolder(binding)
    }

    class BetListViewHolder(val binding: ListItemMyPicksBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: IndividualBetDetails) {
            val context = binding.root.context
            binding.selectedTile.text = Spin2WinConstants.getTitleForPickList(data.betType)
            // A null stake shows as an empty string instead of a rounded value. Payout below
            // follows the same rule.
            binding.betAmount.text = data.stakeAmount?.let { Utility.round(it) } ?: ""
            // winStatus is a nullable Boolean. false shows the lost marker, true shows the win
            // marker with its payout, and null reaches the empty branch, which sets no visibility.
            when (data.winStatus) {
                false -> {
                    binding.betStatusWin.visibility = View.GONE
                    binding.betStatusLost.visibility = View.VISIBLE
                    // GONE removes the amount's space entirely in lost rows.
                    binding.winAmount.visibility = View.GONE
                    binding.betStatusLost.text = CMSUpdate.findValue(context.getString(R.string.key_lost), context.getString(R.string.sg_spin2win_lost))
                }

                true -> {
                    binding.betStatusWin.visibility = View.VISIBLE
                    binding.betStatusLost.visibility = View.GONE
                    binding.winAmount.visibility = View.VISIBLE
                    binding.winAmount.text = data.payoutAmount?.let { Utility.round(it) } ?: ""
                }

                else -> {
                }
            }

            // With no colour, the bet type gives the background, and the text color is derived
            // from that same background resource. With a colour, the background follows it and the
            // text is always white.
            if (data.colour.isNullOrEmpty()) {
                binding.selectedTileContainer.background = ContextCompat.getDrawable(context, Spin2WinConstants.getBgColorByBetType(data.betType))
                binding.selectedTile.setTextColor(ContextCompat.getColor(context, Spin2WinConstants.getTextColorByColor(Spin2WinConstants.getBgColorByBetType(data.betType))))
            } else {
                binding.selectedTileContainer.background = ContextCompat.getDrawable(context, Spin2WinConstants.getBgColorByColor(data.colour))
                binding.selectedTile.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            CMSUpdate.updateTextView(listOf(binding.selectedTile))
            binding.executePendingBindings()
        }
    }
}

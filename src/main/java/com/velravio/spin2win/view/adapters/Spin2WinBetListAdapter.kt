/*
 * Lists bets from BetList entries, with each row showing the tile title, the bet amount, a win or
 * loss marker and a tile colored by name. The adapter holds one mutable list. updateData swaps
 * that list's contents and redraws everything, and bind sets every view state on each call because
 * holders are recycled.
 */
package com.velravio.spin2win.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ListItemMyBetsBinding
import com.velravio.spin2win.model.local.BetList
import com.velravio.spin2win.model.local.GRID_COLORS
import com.velravio.spin2win.util.Spin2WinConstants

class Spin2WinBetListAdapter(data: MutableList<BetList>) : RecyclerView.Adapter<Spin2WinBetListAdapter.BetListViewHolder>() {
    /**
     * This is the same list object the caller passed in, not a copy, so updateData's clear and
     * addAll also change the caller's list.
     */
    val bets: MutableList<BetList> = data

    override fun getItemCount() = bets.size


    override fun onBindViewHolder(holder: BetListViewHolder, position: Int) {
        holder.bind(bets[position])
    }

    fun updateData(list: List<BetList>?) {
        // A null list leaves the current rows in place, while an empty list clears them.
        // notifyDataSetChanged then rebinds every visible row.
        if (list != null) {
            bets.clear()
            bets.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetListViewHolder {
        val binding = ListItemMyBetsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BetListViewHolder(binding)
    }

    class BetListViewHolder(val binding: ListItemMyBetsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: BetList) {
            val context = binding.root.context
            binding.selectedTile.text = Spin2WinConstants.getTitleForBetList(data.tileText)
            binding.betAmount.text = data.betAmount
            // betStatus is matched case-sensitively against "Lost" and "Win". Any other value
            // hides both markers and the amount.
            when (data.betStatus) {
                "Lost" -> {
                    binding.betStatusWin.visibility = View.GONE
                    binding.betStatusLost.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the win amount's space, so the row layout
                    // does not shift between lost and won bets.
                    binding.winAmount.visibility = View.INVISIBLE
                    binding.betStatusLost.text = context.getString(R.string.sg_spin2win_lost)
                }

                "Win" -> {
                    binding.betStatusWin.visibility = View.VISIBLE
                    binding.betStatusLost.visibility = View.GONE
                    binding.winAmount.visibility = View.VISIBLE
                    binding.winAmount.text = data.winAmount
                }
                else -> {
                    binding.betStatusWin.visibility = View.GONE
                    binding.betStatusLost.visibility = View.GONE
                    binding.winAmount.visibility = View.INVISIBLE
                }
            }

            // ContextCompat.getDrawable on a color resource yields a ColorDrawable. The three grid
            // colors get white text, and any other name, including null, gets an sg_color_dcdee5
            // tile with sb_black_100 text.
            when (data.bgColor) {
                GRID_COLORS.RED.name -> {
                    binding.selectedTileContainer.background = ContextCompat.getDrawable(context, R.color.sg_color_e41826)
                    binding.selectedTile.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                GRID_COLORS.BLACK.name -> {
                    binding.selectedTileContainer.background = ContextCompat.getDrawable(context, R.color.sg_color_1c1e25)
                    binding.selectedTile.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                GRID_COLORS.GREEN.name -> {
                    binding.selectedTileContainer.background = ContextCompat.getDrawable(context, R.color.sg_color_109737)
                    binding.selectedTile.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                else -> {
                    binding.selectedTileContainer.background = ContextCompat.getDrawable(context, R.color.sg_color_dcdee5)
                    binding.selectedTile.setTextColor(ContextCompat.getColor(context, R.color.sb_black_100))
                }
            }
            // updateTextView is given the title only after its text and color have been set for
            // this bet.
            CMSUpdate.updateTextView(listOf(binding.selectedTile))
            binding.executePendingBindings()
        }
    }

}

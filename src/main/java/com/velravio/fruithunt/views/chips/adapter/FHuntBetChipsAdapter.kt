/*
 * Binds the chip list to chip holders. A chip is shown as selected only when the selected flag is
 * set and its amount equals selectedAmount. updateSelectedAmount does not notify the list, so the
 * new value shows only when a row is rebound, for example by toggleSelectedBackground.
 */
package com.velravio.fruithunt.views.chips.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.fruithunt.views.chips.FHuntChipItemViewHolder
import com.velravio.sglibrary.databinding.FhBetChipItemBinding

class FHuntBetChipsAdapter(
  private var selectedAmount: Double = 0.0,
  private val chipList: ArrayList<BetChips>,
  private val minAmount: Double,
  private val maxAmount: Double,
  private val callback: FHuntDraveNorCallbacks
): RecyclerView.Adapter<FHuntChipItemViewHolder>() {

  override fun getItemCount() = chipList.size
  private var highlightValue: Double = 0.0
  private var selected = false
  /**
   * Read by each holder during touch handling to decide whether to animate.
   */
  var isChipPressed = true

  /**
   * Only the given position is rebound, so other visible chips keep their last drawn state until
   * they are rebound.
   */
  fun toggleSelectedBackground(
    position: Int,
    isSelected: Boolean,
    endRange: Double?
  ) {
    selected = isSelected
    // A null endRange resets the value to 0.0.
    highlightValue = if (endRange != null) endRange else 0.0
    notifyItemChanged(position)
  }

  fun updateSelectedAmount(amount: Double) {
    selectedAmount = amount
  }

  override fun onBindViewHolder(holder: FHuntChipItemViewHolder, position: Int) {
    holder.bind(
      chipList[position],
      minAmount,
      maxAmount.coerceAtLeast(highlightValue),
      selectedAmount == chipList[position].amount && selected
    )
  }

  override fun onCreateViewHolder(vg: ViewGroup, viewType: Int): FHuntChipItemViewHolder {
    val layoutInflater = LayoutInflater.from(vg.context)
    val binding = FhBetChipItemBinding.inflate(layoutInflater, vg, false)
    return FHuntChipItemViewHolder(binding, callback, this)
  }
}

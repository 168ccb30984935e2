/*
 * Shows one bet chip in the chip list. bind sets the label, image and selected background, and
 * plays the press or release animation. It dims chips outside the min–max range and gives them a
 * touch listener that returns false. In-range chips route touches to onChipTouch, which animates
 * only when the adapter's isChipPressed flag allows it and reports the amount to the callback on
 * ACTION_UP.
 */
package com.velravio.fruithunt.views.chips

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.utils.AmountFormat
import com.velravio.fruithunt.utils.nil
import com.velravio.fruithunt.views.chips.adapter.BetChips
import com.velravio.fruithunt.views.chips.adapter.FHuntBetChipsAdapter
import com.velravio.fruithunt.views.chips.adapter.FHuntDraveNorCallbacks
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FhBetChipItemBinding

class FHuntChipItemViewHolder(
  val binding: FhBetChipItemBinding,
  val callback: FHuntDraveNorCallbacks,
  private val fHuntBetChipsAdapter: FHuntBetChipsAdapter
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Both animations are loaded once per holder and reused on every bind and touch, so rebinding a
   * recycled holder does not reload them.
   */
  private val pressAnimation: Animation = AnimationUtils.loadAnimation(binding.root.context, R.anim.fh_chip_press)
  private val releaseAnimation: Animation = AnimationUtils.loadAnimation(binding.root.context, R.anim.sg_chip_release)

  private fun ignoreTouch(v: View, event: MotionEvent) = false

  @SuppressLint("ClickableViewAccessibility")
  fun bind(betChip: BetChips, minAmount: Double, maxAmount: Double, selected: Boolean) {
    with(binding) {
      tvChip.text = when {
        // Sub-unit amounts keep their decimal form, e.g. 0.5 shows as "0.5".
        betChip.amount < 1.0 -> betChip.amount.toString()
        // Amounts of 1000 or more are truncated to a Long before formatting, so any fraction is
        // dropped.
        betChip.amount >= 1000 -> AmountFormat.chipAmountFormat(betChip.amount.toLong())
        else -> {
          // Whole amounts are shown without decimals
          val amountString = if (betChip.amount.toInt() * 100 != (100 * betChip.amount).toInt()) {
            betChip.amount.toString()
          } else {
            betChip.amount.toInt().toString()
          }
          amountString
        }
      }
      ivChip.setImageResource(betChip.imageId)
      if (selected) {
        ivChip.startAnimation(pressAnimation)
        chip.setBackgroundResource(R.drawable.fh_circle_chips_enable)
      } else {
        ivChip.startAnimation(releaseAnimation)
        chip.setBackgroundResource(R.drawable.fh_circle_chips_disable)
      }
      // The range check is inclusive at both ends. A dimmed chip's listener returns false, so this
      // listener does not consume the touch and no selection is reported.
      if (betChip.amount < minAmount || betChip.amount > maxAmount) {
        ivChip.alpha = 0.5F
        ivChip.setOnTouchListener { v, event ->
          ignoreTouch(v, event)
        }
      } else {
        ivChip.alpha = 1F
        ivChip.setOnTouchListener { v, event ->
          onChipTouch(selected, betChip, v, event)
        }
      }
    }
  }

  private fun onChipTouch(
    selected: Boolean,
    betChip: BetChips,
    v: View,
    event: MotionEvent
  ): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // The press animation plays only on chips that are not already selected, and only while
        // the adapter's isChipPressed is true.
        if (!selected && fHuntBetChipsAdapter.isChipPressed)
          binding.ivChip.startAnimation(pressAnimation)
      }
      MotionEvent.ACTION_UP -> {
        if (!selected && fHuntBetChipsAdapter.isChipPressed)
          binding.ivChip.startAnimation(releaseAnimation)
        // Selection is reported on every ACTION_UP, whatever the animation flag or current
        // selection.
        callback.onChipSelected(betChip.amount)
      }
      MotionEvent.ACTION_CANCEL -> {
        if (!selected && fHuntBetChipsAdapter.isChipPressed)
          binding.ivChip.startAnimation(releaseAnimation)
      }
      else -> nil()
    }
    // Returning true consumes ACTION_DOWN, which is what lets the later ACTION_UP and
    // ACTION_CANCEL reach this listener.
    return true
  }
}

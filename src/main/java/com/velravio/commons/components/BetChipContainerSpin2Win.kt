package com.velravio.commons.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.velravio.commons.models.BetChipItem
import com.velravio.commons.views.adapters.ChipListAdapter
import com.velravio.lobby.utils.AmountFormat
import com.velravio.sglibrary.databinding.SgBetchipContainerBinding

/**
 * Spin2Win's row of bet chips: a chip adds its amount to the selected bet. Only chips that keep the
 * bet within its maximum can be tapped, so with no bet selected (limits 0) none can.
 */
class BetChipContainerSpin2Win @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val binding = SgBetchipContainerBinding.inflate(LayoutInflater.from(context), this)
    private val chips = ArrayList<BetChipItem>()
    private val adapter = ChipListAdapter(binding.betchipListview, context, chips)

    init {
        binding.betchipListview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.betchipListview.adapter = adapter
        adapter.setOnTouchListener { }
    }

    fun setBetAmountAddListener(listener: (Double) -> Unit) {
        adapter.setOnTouchListener(listener)
    }

    fun setChipList(amounts: List<Double>?) {
        chips.clear()
        amounts?.forEach {
            chips.add(BetChipItem(it, "sg_bet_chip", AmountFormat.formatBalance(it, 12), false))
        }
        adapter.notifyDataSetChanged()
    }

    /** The selected bet's limits, shown over the chips ("" when no bet is selected). */
    fun setMinMaxChip(min: Double, max: Double) {
        binding.minAmount.text = if (max > 0.0) AmountFormat.formatBalance(min, 12) + " - " + AmountFormat.formatBalance(max, 12) else ""
    }

    /** The selected bet holds [stake] of at most [max]: the chips that still fit can be tapped. */
    fun setBetAmount(stake: Double, max: Double) {
        chips.forEachIndexed { i, chip ->
            val fits = chip.betAmount <= max - stake
            if (chip.isEnabled != fits) {
                adapter.updateChipItem(i, fits)
                // bound again, so the chip itself is turned on or off (updateChipItem only restyles it)
                adapter.notifyItemChanged(i)
            }
        }
    }

    fun setScrollPosition(position: Int) {
        binding.betchipListview.scrollToPosition(position)
    }

    fun setColor(colorRes: Int) {
        binding.roundedBetContainerLinear.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }
}

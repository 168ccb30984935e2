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
 * The row of bet chips: a chip adds its amount to the stake. Chips above the round's maximum are
 * greyed out.
 */
class BetChipContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val binding = SgBetchipContainerBinding.inflate(LayoutInflater.from(context), this)
    private val chips = ArrayList<BetChipItem>()
    private val adapter = ChipListAdapter(binding.betchipListview, context, chips)
    private var minAmount: Double? = null
    private var maxAmount: Double? = null

    init {
        binding.betchipListview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.betchipListview.adapter = adapter
        adapter.setOnTouchListener { }
    }

    fun setBetAmountAddListener(listener: (Double) -> Unit) {
        adapter.setOnTouchListener(listener)
    }

    /** The chips of the round, each an amount from the game's list. */
    fun setChipList(amounts: List<Double>?) {
        chips.clear()
        amounts?.forEach {
            chips.add(BetChipItem(it, "sg_bet_chip", AmountFormat.formatBalance(it, 12), true))
        }
        adapter.notifyDataSetChanged()
        updateUI(0.0)
    }

    fun setMinMaxChip(min: Double?, max: Double?) {
        minAmount = min
        maxAmount = max
        binding.minAmount.text = min?.let { AmountFormat.formatBalance(it, 12) } ?: ""
    }

    /**
     * The stake is now [amount] (the round's minimum as it starts); chips above the round's maximum are greyed out. A chip
     * changed is bound anew as well: one drawn greyed was drawn disabled, and updateChipItem gives back only its look.
     */
    fun setBetAmount(amount: Double?, max: Double?) {
        val limit = max ?: Double.MAX_VALUE
        chips.forEachIndexed { i, chip -> if (chip.isEnabled != chip.betAmount <= limit) { adapter.updateChipItem(i, chip.betAmount <= limit); adapter.notifyItemChanged(i) } }
    }

    /** Shows the stake now chosen; the chips keep their state. */
    fun updateUI(amount: Double) {
        binding.minAmount.text = AmountFormat.formatBalance(amount, 12)
    }

    fun setColor(colorRes: Int) {
        binding.roundedBetContainerLinear.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }

    fun setChipsClick(enabled: Boolean) {
        adapter.setLoader(enabled)
    }
}

/*
 * Footer bar whose three buttons forward taps to an optional FooterViewListener: add calls
 * onConfirmClicked, the spin button calls onResetClicked, and submit calls onAddToJalvedorClicked.
 * updateFooter decides which buttons are enabled and sets the submit label from the item count. It
 * remembers the last count seen while the footer was available, so the label keeps that count
 * while it is unavailable. setOddsText formats numeric odds and shows any other text as given.
 */
package com.elnetia.android.galvovio.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.jalvedor.BetType
import app.binding.GalvoVioFooterViewBinding
import app.util.AmountFormatter
import app.util.NumberChecker
import com.elnetia.android.data.galvovio.GalvoVioItem
import com.elnetia.android.gp.R
import com.elnetia.android.galvovio.GalvoVioConfig
import footer.FooterViewListener

class GalvoVioFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = GalvoVioFooterViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private var footerViewListener: FooterViewListener? = null

    /**
     * Updated only when updateFooter runs with available true; starts at 0.
     */
    private var lastItemCount = 0

    init {
        setupClickListeners()
    }

    // Setup all click listeners in one place
    private fun setupClickListeners() {
        binding.addSelection.setOnClickListener(::onAddButtonClick)
        binding.spinSelection.setOnClickListener(::onRemoveButtonClick)
        binding.addToJalvedor.setOnClickListener(::onSubmitClick)
    }

    // Click handlers
    private fun onAddButtonClick(v: View) {
        footerViewListener?.onConfirmClicked()
    }

    private fun onRemoveButtonClick(v: View) {
        footerViewListener?.onResetClicked()
    }

    private fun onSubmitClick(v: View) {
        footerViewListener?.onAddToJalvedorClicked()
    }

    /**
     * After this call taps do nothing until setFooterViewListener is called again.
     */
    fun clearFooterViewListener() {
        footerViewListener = null
    }

    fun setOddsText(odds: String) {
        // Text that NumberChecker does not accept as a number is shown unformatted.
        binding.galvoVioTotalOdds.text =
            if (NumberChecker.isNumber(odds)) AmountFormatter.format(odds) else odds
    }

    fun updateFooter(available: Boolean, items: List<GalvoVioItem>, total: Int, source: BetType) {
        if (available) {
            // Add stays enabled while the item count is below the configured maximum and is
            // disabled once the count reaches it.
            binding.addSelection.isEnabled = items.size < GalvoVioConfig.getMaxReqNum()
            // Spin depends on total, not on the item count, and needs total between 1 and the
            // maximum, both ends included.
            binding.spinSelection.isEnabled = total in 1..GalvoVioConfig.getMaxReqNum()
            binding.addToJalvedor.isEnabled = items.isNotEmpty()
            lastItemCount = items.size
        } else {
            binding.addSelection.isEnabled = false
            binding.spinSelection.isEnabled = false
            binding.addToJalvedor.isEnabled = false
        }

        // For example, an available call with 3 items labels the button with 3. A later
        // unavailable call disables all buttons but still shows 3.
        val count = if (available) items.size else lastItemCount

        // A count of zero uses the label without a number.
        if (count == 0) {
            binding.addToJalvedor.text =
                context.getString(R.string.multi_maker__add_to_jalvedor)
        } else {
            binding.addToJalvedor.text =
                context.getString(R.string.multi_maker__add_to_jalvedor_vcount, "$count")
        }
    }

    fun setFooterViewListener(footerViewListener: FooterViewListener) {
        this.footerViewListener = footerViewListener
    }
}

/*
 * One stake slot that shows the trimmed currency symbol beside a field with no soft keyboard. A
 * touch only moves the cursor to the end, focuses the field and tells the listener which slot was
 * hit. Stakes are written as plain decimals and cleared together with their error line.
 */
package com.elnetia.plugin.myfavorite.widget.item

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import alvilio.QuickAddStakeItemListener
import app.binding.StakeEditBinding
import app.country.CountryManager
import com.elnetia.android.gp.R
import java.math.BigDecimal

/**
 * One quick-add stake slot of QuickAddStakeLayout: a title, the currency and a stake field typed on
 * the layout's number keyboard, with an error line under it.
 */
class QuickAddStakeItem
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = StakeEditBinding.inflate(LayoutInflater.from(context), this)

    private var listener: QuickAddStakeItemListener? = null

    val editText: EditText
        get() = binding.editStake

    /** The typed stake as text, "" when the slot is unset. */
    val stake: String
        get() = binding.editStake.text.toString()

    init {
        binding.currency.text = CountryManager.getTrimmedSymbol()
        // The layout's number keyboard is the only input.
        binding.editStake.showSoftInputOnFocus = false
        setupInput()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupInput() {
        binding.editStake.setOnTouchListener { _, _ ->
            binding.editStake.setSelection(binding.editStake.text.length)
            binding.editStake.requestFocus()
            listener?.onItemClick(this)
            // Returning false leaves the touch to the EditText's own handling, so it still reacts
            // to the touch as usual.
            false
        }
    }

    fun setupTitle(@StringRes title: Int) {
        binding.title.setText(title)
    }

    fun setListener(listener: QuickAddStakeItemListener) {
        this.listener = listener
    }

    fun setupStake(stake: Double?) {
        // Example: 100.0 gives "100", because toPlainString avoids "1E+2", and 2.50 gives "2.5"; a
        // null stake empties the field.
        binding.editStake.setText(stake?.let { BigDecimal.valueOf(it).stripTrailingZeros().toPlainString() })
    }

    fun clearStake() {
        binding.editStake.text = null
        showError(false, null)
    }

    fun showError(show: Boolean, message: String?) {
        binding.errMsg.text = message
        // When show is false the line is hidden but keeps its text, unless null is passed as
        // clearStake does.
        binding.errMsg.visibility = if (show) View.VISIBLE else View.GONE
        binding.bg.setBackgroundResource(if (show) R.drawable.my_stake_error_bg else R.drawable.my_stake_bg)
    }
}

/*
 * Edits three quick-add stake amounts with one shared number keyboard. Tapping a row makes it the
 * current row and attaches the keyboard to its field. The keyboard's Done and clear actions then
 * act on that row. Each row's value is checked on Done or when hasInvalidInput is called. getStake
 * and setStake move values between rows and a MyFavoriteStake by position: row 0, 1 and 2 map to
 * quickAddStake1, 2 and 3.
 */
package com.elnetia.plugin.myfavorite.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnetia.android.gp.R
import com.elnetia.plugin.myfavorite.widget.item.QuickAddStakeItem
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.KeyboardView
import com.elnetia.plugin.elmelio.data.MyFavoriteStake
import app.jalvedor.AppConfig
import app.country.CountryManager
import app.binding.QuickAddStakeBinding
import alvilio.QuickAddStakeItemListener
import app.util.NumberFormatUtils
import util.NumberTextUtils
import java.math.BigDecimal

class QuickAddStakeLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = QuickAddStakeBinding.inflate(LayoutInflater.from(context), this)

    // The order of this list sets the title and the stake field each row maps to.
    private val items = listOf(binding.addOneStake, binding.addTwoStake, binding.addThreeStake)

    private val configAgent by lazy { AppConfig.getInstance() }

    // Set by a row tap. The Done and clear handlers read it, so a row must have been tapped first.
    private lateinit var currentItem: QuickAddStakeItem

    init {
        setupViews()
    }

    // Each row gets its own listener. All of them write to the shared currentItem.
    private fun createItemListener() = object : QuickAddStakeItemListener {
        override fun onItemClick(it: QuickAddStakeItem) {
            currentItem = it
            bindKeyboard(it.editText)
        }
    }

    private fun setupViews() {
        items.forEachIndexed { index, it ->
            it.setupTitle(
                when (index) {
                    0 -> R.string.my_favourites_settings__my_quick_add_1
                    1 -> R.string.my_favourites_settings__my_quick_add_2
                    else -> R.string.my_favourites_settings__my_quick_add_3
                }
            )
            it.setListener(createItemListener())
        }

        binding.numberKeyboard.setOnDoneButtonClickListener { onDoneClicked(it) }

        // Typing and deleting are handled by the keyboard view. Only a clear needs to reach the
        // current row.
        binding.numberKeyboard.setOnValueChangeListener(
            object : KeyboardView.AmountListener {
                override fun updateAmount() {
                    // no-op
                }

                override fun deleteAmount() {
                    // no-op
                }

                override fun clearAmount() {
                    currentItem.clearStake()
                }
            }
        )
    }

    private fun onDoneClicked(view: View) {
        validateStake(currentItem)
    }

    // Returns false and shows the error on the row when the value is out of range. A valid or
    // blank value clears nothing else and hides the keyboard.
    private fun validateStake(item: QuickAddStakeItem): Boolean {
        val text = item.editText
        var value = text.text.toString()
        // An empty row counts as valid, so rows may be left unset.
        if (value.isBlank()) {
            binding.numberKeyboard.hide()
            return true
        }
        // A trailing or leading dot is fixed in the field itself: "12." becomes "12" and ".5"
        // becomes "0.5".
        if (value.endsWith(".")) {
            value = value.dropLast(1)
            text.setText(value)
        }
        if (value.startsWith(".")) {
            value = "0$value"
            text.setText(value)
        }
        // Text that is not a number becomes 0.0, so it fails the minimum check below.
        val stake = if (NumberTextUtils.isNumber(value)) value.toDouble() else 0.0
        // check against the configured max stake
        if (stake > configAgent.maxStake.toDouble()) {
            val errorMsg =
                context.getString(
                    R.string.component_jalvedor__quick_stake_greater_than,
                    "${CountryManager.getTrimmedSymbol()} ${NumberFormatUtils.format(configAgent.maxStake)}"
                )
            item.showError(true, errorMsg)
            return false
        }
        // The minimum is 0.01. For example, "0.001" is rejected while "0.01" passes.
        if (stake < 0.01) {
            val errorMsg =
                context.getString(
                    R.string.component_jalvedor__quick_stake_less_than,
                    "${CountryManager.getTrimmedSymbol()} ${NumberFormatUtils.format(BigDecimal("0.01"))}"
                )
            item.showError(true, errorMsg)
            return false
        }
        item.showError(false, null)
        binding.numberKeyboard.hide()
        return true
    }

    private fun bindKeyboard(text: EditText) {
        binding.numberKeyboard.showFor(text, 2)
    }

    fun getStake(): MyFavoriteStake {
        val stake = MyFavoriteStake()
        items.forEachIndexed { index, it ->
            it.stake.let { value ->
                if (value.isNotBlank()) {
                    when (index) {
                        0 -> stake.quickAddStake1 = value.toDouble()
                        1 -> stake.quickAddStake2 = value.toDouble()
                        else -> stake.quickAddStake3 = value.toDouble()
                    }
                }
            }
        }
        return stake
    }

    // Clears the stakes only. Error display on the rows is left to the items.
    fun reset() {
        items.forEach { it.clearStake() }
    }

    // true as soon as one item fails validation
    fun hasInvalidInput() = items.asSequence().map { validateStake(it) }.any { !it }

    // Uses the same row-to-field mapping as getStake, so a value set here comes back from getStake
    // in the same slot.
    fun setStake(stake: MyFavoriteStake) {
        items.forEachIndexed { index, it ->
            it.setupStake(
                when (index) {
                    0 -> stake.quickAddStake1
                    1 -> stake.quickAddStake2
                    else -> stake.quickAddStake3
                }
            )
        }
    }
}

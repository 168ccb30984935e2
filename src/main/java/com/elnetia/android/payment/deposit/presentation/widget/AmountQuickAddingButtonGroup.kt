/*
 * A compound view holds five quick-add buttons, labels each as "+amount" and keeps the BigDecimal
 * amount in the button's tag. A tap reads the amount back from the tag and passes it to the
 * callback. The two public calls are independent: if the listener is set before the values are
 * bound, a tap does nothing until a BigDecimal tag is present.
 */
package com.elnetia.android.payment.deposit.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import spanned.SpannedTextBuilder
import databinding.AmountQuickAddingButtonsBinding
import java.math.BigDecimal

class AmountQuickAddingButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = AmountQuickAddingButtonsBinding.inflate(
        LayoutInflater.from(context),
        this,
    )
    /**
     * Assigned in init in order 01 to 05, and this order maps index i of the bound values to
     * button i.
     */
    lateinit var buttons: List<Button>

    init {
        initButtons()
    }

    private fun initButtons() {
        buttons = listOf(
            binding.addingButton01,
            binding.addingButton02,
            binding.addingButton03,
            binding.addingButton04,
            binding.addingButton05,
        )
    }

    private fun dispatchTagValue(callback: (value: BigDecimal) -> Unit, view: View) {
        // A tag that is missing or is not a BigDecimal makes the tap silently do nothing.
        val value: BigDecimal = view.tag as? BigDecimal ?: return
        callback.invoke(value)
    }

    fun bindQuickAddingValues(quickAddingValues: List<BigDecimal>): Boolean {
        // The list must have exactly as many values as there are buttons (five). For example, a
        // list of four returns false and leaves the old labels and tags in place.
        if (!this::buttons.isInitialized || buttons.count() != quickAddingValues.count()) {
            return false
        }
        buttons.withIndex().forEach { item ->
            item.value.apply {
                text =
                    SpannedTextBuilder().append("+").append(quickAddingValues[item.index].toString())
                tag = quickAddingValues[item.index]
            }
        }
        return true
    }

    /**
     * Each call replaces the previous listener on every button, so only the latest callback gets
     * taps.
     */
    fun setupOnClickListener(callback: (button: BigDecimal) -> Unit) {
        if (!this::buttons.isInitialized) return

        buttons.forEach {
            it.setOnClickListener { view ->
                dispatchTagValue(callback, view)
            }
        }
    }
}

package com.velravio.redblack.views.fragments

import kotlin.jvm.internal.Ref

/**
 * This listener stores the amount chosen on the chip slider, switches the bet mode and passes the
 * amount on to the fragment
 *
 * @param amount holder of the last chosen amount
 */
internal class ChipSliderAmountListener(
    private val amount: Ref.DoubleRef,
    private val fragment: RedBlackFragment,
) : Function1<Double?, Unit> {
    override fun invoke(it: Double?) {
        if (it != amount.element) {
            // A null amount is stored as 0.0, but the fragment still receives the original null.
            amount.element = it ?: 0.0
        }
        fragment.betMode = 1
        fragment.onAmountChangeStartChipSlider(it)
    }
}

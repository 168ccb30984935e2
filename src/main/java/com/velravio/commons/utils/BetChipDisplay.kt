package com.velravio.commons.utils

import com.velravio.sglibrary.R

/** The chip a stake shows as: the colour of the biggest chip value the stake reaches, and its picture. */
object BetChipDisplay {
    private val colours = listOf("red", "green", "blue", "purple", "orange", "black")

    /** The colour of the largest of [chipValues] not above [amount]; below them all, the smallest chip's. */
    fun getChipColor(amount: Double, chipValues: ArrayList<Double>): String? {
        val sorted = chipValues.sorted()
        val index = sorted.indexOfLast { it <= amount }.coerceAtLeast(0)
        return colours[index % colours.size]
    }

    /** The chip picture of [colour]. */
    @Suppress("UNUSED_PARAMETER")
    fun getChipDrawable(colour: String): Int = R.drawable.sg_bet_chip
}

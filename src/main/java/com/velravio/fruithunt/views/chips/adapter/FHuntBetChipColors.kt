/*
 * Turns a bet amount into a BetChips through two map lookups: amount to colour name, then colour
 * name to drawable id. The amount lookup needs exact Double equality, so an amount such as 0.15
 * has no entry. An amount with no drawable keeps the image of the last amount that resolved,
 * starting from yellow. The result for an unknown amount therefore depends on the order of earlier
 * getChipFor calls on the same instance.
 */
package com.velravio.fruithunt.views.chips.adapter

import com.velravio.sglibrary.R

class FHuntBetChipColors {
  /**
   * Several amounts share a colour name, e.g. 0.0 and 0.1 both map to yellow, and 10000.0 and
   * 15000.0 both map to pink.
   */
  private val colorNames = mapOf(
    0.0 to "yellow",
    0.1 to "yellow",
    0.2 to "american-brown",
    0.5 to "light-green",
    1.0 to "red",
    2.0 to "bright-pink",
    2.5 to "dark-pale",
    3.0 to "dark-pale",
    5.0 to "light-purple",
    7.0 to "light-purple",
    10.0 to "sea-green",
    11.0 to "sea-green",
    20.0 to "dark-sea-green",
    25.0 to "blue",
    50.0 to "green",
    100.0 to "purple",
    200.0 to "light-brown",
    250.0 to "bottle-green",
    500.0 to "brown",
    1000.0 to "navy-blue",
    2000.0 to "dark-orange",
    2500.0 to "parrot-green",
    5000.0 to "grey",
    10000.0 to "pink",
    15000.0 to "pink",
    20000.0 to "dark-red",
    25000.0 to "light-sea-green",
    35000.0 to "light-sea-green",
    50000.0 to "fade-brown",
    100000.0 to "dark-navy-blue",
    200000.0 to "very-light-purple",
    250000.0 to "dark-yellow",
    500000.0 to "pale",
    1000000.0 to "dark-brown"
  )

  private val drawableIds = mapOf(
    "yellow" to R.drawable.yellow,
    "american-brown" to R.drawable.american_brown,
    "light-green" to R.drawable.light_green,
    "red" to R.drawable.red,
    "bright-pink" to R.drawable.bright_pink,
    "dark-pale" to R.drawable.dark_pale,
    "light-purple" to R.drawable.light_purple,
    "sea-green" to R.drawable.sea_green,
    "dark-sea-green" to R.drawable.sea_green,
    "blue" to R.drawable.blue,
    "green" to R.drawable.green,
    "purple" to R.drawable.purple,
    "light-brown" to R.drawable.light_brown,
    "bottle-green" to R.drawable.bottle_green,
    "brown" to R.drawable.brown,
    "navy-blue" to R.drawable.navy_blue,
    "dark-orange" to R.drawable.dark_orange,
    "parrot-green" to R.drawable.parrot_green,
    "grey" to R.drawable.grey,
    "pink" to R.drawable.pink,
    "dark-red" to R.drawable.dark_red,
    "light-sea-green" to R.drawable.light_sea_green,
    "fade-brown" to R.drawable.fade_brown,
    "dark-navy-blue" to R.drawable.dark_navy_blue,
    "very-light-purple" to R.drawable.very_light_purple,
    "dark-yellow" to R.drawable.dark_yellow,
    "pale" to R.drawable.pale,
    "dark-brown" to R.drawable.dark_brown,
    "light-blue" to R.drawable.light_blue,
    "sky-blue" to R.drawable.sky_blue,
    "light-grey" to R.drawable.light_grey,
    "orange" to R.drawable.orange
  )

  /**
   * This mutable state carries over between calls; it is the fallback image for amounts with no
   * match.
   */
  private var lastChipId = R.drawable.yellow
  fun getChipFor(amount: Double): BetChips {
    // A missing amount gives a null colour name, so the drawable lookup also gives null. For
    // example, getChipFor(0.5) stores light_green, and a later getChipFor(0.3) returns a chip with
    // that same light_green image.
    val colorName = colorNames[amount]
    val drawableId = drawableIds[colorName]
    // Unknown amounts reuse the last resolved chip image
    if (null != drawableId) lastChipId = drawableId
    return BetChips(lastChipId, amount)
  }
}

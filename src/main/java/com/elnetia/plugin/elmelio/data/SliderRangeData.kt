/*
 * Slider bounds default to 0 and 1, with a first-launch flag.
 */
package com.elnetia.plugin.elmelio.data

data class SliderRangeData(
    val left: Int = 0,
    val right: Int = 1,
    val firstLaunch: Boolean = true,
)

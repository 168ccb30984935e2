package com.elnetia.android.luckywheel

/**
 * The colours of the wheel's slices, as the server names them, each with the image of its slice.
 */
enum class LuckyWheelColor {
    RED,
    YELLOW,
    GREEN,
    BLUE,
    PURPLE;

    val path: String
        get() = "lucky_wheel/slice_${name.lowercase()}.png"
}

/*
 * Gathers the string keys, colour resource choices, titles and wheel angles used by the
 * spin-to-win screens. Bet-type and colour keys exist in both uppercase and lowercase spellings,
 * but the lookup functions compare only the uppercase ones. The background lookups return colour
 * resource ids, and getTextColorByColor accepts those ids to choose contrasting text.
 * getLocalizedTitle produces labels that getTitleForBetList maps back to the single-line pick-list
 * form.
 */
package com.velravio.spin2win.util

import com.velravio.sglibrary.R
import com.velravio.spin2win.model.local.GRID_COLORS

object Spin2WinConstants {
    const val BOARD_SIZE = 56
    const val SPIN2WIN_MUSIC = "spin2win_music"
    const val SPIN2WIN_SOUND = "spin2win_sound"
    const val SPIN2WIN_ONE_TAP = "spin2win_one_tap"
    const val S2W_SLASH = "Spin2Win/"

    /**
     * These are the numbers 1 to 36 as strings, while getWheelAngleBy takes Int values, so they
     * cannot be passed to it directly.
     */
    const val _1 = "1"
    const val _2 = "2"
    const val _3 = "3"
    const val _4 = "4"
    const val _5 = "5"
    const val _6 = "6"
    const val _7 = "7"
    const val _8 = "8"
    const val _9 = "9"
    const val _10 = "10"
    const val _11 = "11"
    const val _12 = "12"
    const val _13 = "13"
    const val _14 = "14"
    const val _15 = "15"
    const val _16 = "16"
    const val _17 = "17"
    const val _18 = "18"
    const val _19 = "19"
    const val _20 = "20"
    const val _21 = "21"
    const val _22 = "22"
    const val _23 = "23"
    const val _24 = "24"
    const val _25 = "25"
    const val _26 = "26"
    const val _27 = "27"
    const val _28 = "28"
    const val _29 = "29"
    const val _30 = "30"
    const val _31 = "31"
    const val _32 = "32"
    const val _33 = "33"
    const val _34 = "34"
    const val _35 = "35"
    const val _36 = "36"

    // Colour
    const val WHITE = "WHITE"
    const val BLACK = "BLACK"
    const val RED = "RED"
    const val GREEN = "GREEN"

    /**
     * Passing _RED to getBgColorByColor gives the neutral sg_color_363a44, not the red that RED
     * gives.
     */
    const val _WHITE = "white"
    const val _BLACK = "black"
    const val _RED = "red"
    const val _GREEN = "green"

    // Bet Types
    const val NUMBER = "NUMBER"
    const val HIGH_LOW_COLOUR = "HIGH_LOW_COLOUR"
    const val HIGH_LOW = "HIGH_LOW"
    const val EVEN_ODD = "EVEN_ODD"
    const val COLOUR = "COLOUR"
    const val SECTOR = "SECTOR"
    const val DOZEN = "DOZEN"

    const val A = "A"
    const val B = "B"
    const val C = "C"
    const val D = "D"
    const val E = "E"
    const val F = "F"
    const val _A = "a"
    const val _B = "b"
    const val _C = "c"
    const val _D = "d"
    const val _E = "e"
    const val _F = "f"

    /**
     * The three durations sum to 9000 with END the longest, and they pair by name with START,
     * MIDDLE and END.
     */
    const val START_DURATION = 3000L
    const val MID_DURATION = 2000L
    const val END_DURATION = 4000L
    const val START = "START"
    const val MIDDLE = "MIDDLE"
    const val END = "END"

    const val LOW_BLACK = "LOW_BLACK"
    const val HIGH_RED = "HIGH_RED"
    const val LOW_RED = "LOW_RED"
    const val HIGH_BLACK = "HIGH_BLACK"

    const val _LOW_BLACK = "low_black"
    const val _HIGH_RED = "high_red"
    const val _LOW_RED = "low_red"
    const val _HIGH_BLACK = "high_black"

    /**
     * Together the three ranges cover 1 to 36 in blocks of twelve, the same span as NUMBER_1_36.
     */
    const val _1_12 = "1-12"
    const val _13_24 = "13-24"
    const val _25_36 = "25-36"

    const val NUMBER_1_36 = "1-36"

    const val COLOUR_GREEN = "COLOUR_GREEN"
    const val WHEEL_NUMBERS = "WHEEL_NUMBERS"

    const val ODD = "ODD"
    const val EVEN = "EVEN"
    const val LOW = "LOW"
    const val HIGH = "HIGH"

    const val _ODD = "odd"
    const val _EVEN = "even"
    const val _LOW = "low"
    const val _HIGH = "high"

    const val WIN = "Win"
    const val LOST = "Lost"

    const val X = "x"

    const val COLOR_WHITE = "#ffffff"
    const val COLOR_YELLOW = "#eca32f"


    // Get Text Color By Color
    fun getTextColorByColor(integer: Int?): Int {
        // White text is returned only for the red, black and green backgrounds. Any other id,
        // including null and the neutral sg_color_363a44, gets sg_color_dcdee5. For example,
        // getBgColorByBetType("HIGH_RED") gives sg_color_e41826, which maps here to white.
        return when (integer) {
            R.color.sg_color_e41826 -> {
                R.color.white
            }
            R.color.sg_color_1c1e25 -> {
                R.color.white
            }
            R.color.sg_color_109737 -> {
                R.color.white
            }
            else -> {
                R.color.sg_color_dcdee5
            }
        }
    }

    // Get Background Color By Bet Type
    fun getBgColorByBetType(betType: String?): Int {
        // Combined keys take the colour half of their name, so LOW_BLACK and BLACK share one
        // background. Null and unknown keys fall to sg_color_363a44.
        return when (betType) {
            LOW_BLACK -> {
                R.color.sg_color_1c1e25
            }
            HIGH_RED -> {
                R.color.sg_color_e41826
            }
            RED -> {
                R.color.sg_color_e41826
            }
            BLACK -> {
                R.color.sg_color_1c1e25
            }
            GREEN -> {
                R.color.sg_color_109737
            }
            LOW_RED -> {
                R.color.sg_color_e41826
            }
            HIGH_BLACK -> {
                R.color.sg_color_1c1e25
            }
            else -> {
                R.color.sg_color_363a44
            }
        }
    }

    // Get Background Color By Wheel Color
    fun getBgColorByColor(selectedColor: String?): Int {
        // Only the three plain colour keys match here, so a combined key such as HIGH_RED gets the
        // neutral background, unlike in getBgColorByBetType.
        return when (selectedColor) {
            RED -> {
                R.color.sg_color_e41826
            }
            GREEN -> {
                R.color.sg_color_109737
            }
            BLACK -> {
                R.color.sg_color_1c1e25
            }
            else -> {
                R.color.sg_color_363a44
            }
        }
    }


    /**
     * Returns a GRID_COLORS name for a bet category and selection. Under COLOUR, anything other
     * than RED or GREEN, even null, becomes BLACK. Under HIGH_LOW_COLOUR only LOW_RED and HIGH_RED
     * give RED, so (HIGH_LOW_COLOUR, HIGH_BLACK) yields "BLACK". Categories without a colour give
     * TRANSPARENT, while NUMBER and unknown categories give an empty string.
     */
    fun getColorByCategory(selectedTitle: String?, selectedColor: String?): String{
        return when(selectedTitle) {
            COLOUR -> {
                if(selectedColor == RED) {
                    GRID_COLORS.RED.name
                } else if(selectedColor == GREEN) {
                    GRID_COLORS.GREEN.name
                } else {
                    GRID_COLORS.BLACK.name
                }
            }
            HIGH_LOW_COLOUR -> {
                if(
                    selectedColor == LOW_RED || selectedColor == HIGH_RED
                ) {
                    GRID_COLORS.RED.name
                } else {
                    GRID_COLORS.BLACK.name
                }
            }
            DOZEN, EVEN_ODD, HIGH_LOW, SECTOR -> {
                GRID_COLORS.TRANSPARENT.name
            }
            else -> ""
        }
    }

    // Get Localize Title By Button Pick Key
    fun getLocalizedTitle(betTypeKey: String?): String {
        // Known combined keys become two-line labels and any other key passes through unchanged;
        // orEmpty turns a null key into an empty string.
        return when (betTypeKey) {
            LOW_BLACK -> {
                "Low\nBlack"
            }
            HIGH_RED -> {
                "High\nRed"
            }
            GREEN -> {
                "0, Green"
            }
            LOW_RED -> {
                "Low\nRed"
            }
            HIGH_BLACK -> {
                "High\nBlack"
            }
            else -> betTypeKey
        }.orEmpty()
    }

    /**
     * Matches the same keys as getLocalizedTitle but returns single-line uppercase labels joined
     * by &, so LOW_RED becomes "LOW & RED"; other keys pass through and null gives an empty
     * string.
     */
    fun getTitleForPickList(betTypeKey: String?): String {
        return when (betTypeKey) {
            LOW_BLACK -> {
                "LOW & BLACK"
            }
            HIGH_RED -> {
                "HIGH & RED"
            }
            GREEN -> {
                "0, GREEN"
            }
            LOW_RED -> {
                "LOW & RED"
            }
            HIGH_BLACK -> {
                "HIGH & BLACK"
            }
            else -> betTypeKey
        }.orEmpty()
    }
    /**
     * Reverses getLocalizedTitle's labels into the pick-list form, so for the five combined keys
     * getTitleForBetList(getLocalizedTitle(k)) equals getTitleForPickList(k). A match needs the
     * exact label, including its newline.
     */
    fun getTitleForBetList(betTypeKey: String?): String {
        return when (betTypeKey) {
            "Low\nBlack" -> {
                "LOW & BLACK"
            }

            "High\nRed" -> {
                "HIGH & RED"
            }

            "0, Green" -> {
                "0, GREEN"
            }

            "Low\nRed" -> {
                "LOW & RED"
            }

            "High\nBlack" -> {
                "HIGH & BLACK"
            }
            else -> betTypeKey
        }.orEmpty()
    }

    // Angle of a number's pocket on the wheel; any other value (including 0) gives 355
    fun getWheelAngleBy(integer: Int?): Float {
        // Listed numbers step round the wheel by about 8.5 to 10.5 degrees, such as 26 at 5, 3 at
        // 15 and 35 at 25. The 36 entries plus the fallback slot therefore span the full circle.
        return when (integer) {
            26 -> 5F
            3 -> 15F
            35 -> 25F
            12 -> 35F
            28 -> 44.5F
            7 -> 55F
            29 -> 63.5F
            18 -> 74F
            22 -> 83F
            9 -> 93F
            31 -> 102F
            14 -> 112F
            20 -> 122F
            1 -> 132F
            33 -> 141F
            16 -> 151F
            24 -> 161F
            5 -> 171F
            10 -> 181F
            23 -> 190F
            8 -> 200F
            30 -> 210F
            11 -> 219F
            36 -> 229F
            13 -> 239F
            27 -> 249F
            6 -> 258F
            34 -> 268F
            17 -> 278F
            25 -> 288F
            2 -> 297F
            21 -> 307F
            4 -> 316F
            19 -> 326F
            15 -> 336F
            32 -> 345F
            else -> 355F
        }
    }
}

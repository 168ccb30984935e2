/*
 * Maps a colour name to a random rotation angle on a wheel of 25 equal slots, each 14.4 degrees
 * wide. The left-side lists hold angles directly, while the right-side lists hold slot indices
 * that are multiplied out. On each side, the six colour lists together cover slots 0 to 24 exactly
 * once, and each colour has the same count on both sides.
 */
package com.velravio.spinmatch.util

import java.util.Random

object RotationAngle {
    /**
     * Each angle is a multiple of 14.4; for example, 43.2 is slot 3.
     */
    private val blueLeftAngles = listOf(14.4, 43.2, 115.2, 172.8, 230.4, 273.6, 316.8, 345.6)
    private val yellowLeftAngles = listOf(28.8, 86.4, 158.4, 201.6, 302.4, 331.2)
    private val orangeLeftAngles = listOf(100.8, 187.2, 259.2)
    private val greenLeftAngles = listOf(57.6, 244.8)
    private val pinkLeftAngles = listOf(129.6)
    private val greyLeftAngles = listOf(0.0, 72.0, 144.0, 216.0, 288.0)

    private val blueRightSlots = listOf(2, 7, 9, 11, 13, 16, 19, 23)
    private val yellowRightSlots = listOf(4, 8, 12, 14, 21, 24)
    private val orangeRightSlots = listOf(3, 17, 22)
    private val greenRightSlots = listOf(6, 18)
    private val pinkRightSlots = listOf(1)
    private val greyRightSlots = listOf(0, 5, 10, 15, 20)

    /**
     * Returns one of the colour's angles at random; any unrecognised name, including a different
     * letter case, gives 0.0.
     */
    fun getLeftAngle(color: String): Double {
        val random = Random()
        return when (color) {
            "blue" -> blueLeftAngles[random.nextInt(blueLeftAngles.size)]
            "yellow" -> yellowLeftAngles[random.nextInt(yellowLeftAngles.size)]
            "orange" -> orangeLeftAngles[random.nextInt(orangeLeftAngles.size)]
            "green" -> greenLeftAngles[random.nextInt(greenLeftAngles.size)]
            "pink" -> pinkLeftAngles[random.nextInt(pinkLeftAngles.size)]
            "grey" -> greyLeftAngles[random.nextInt(greyLeftAngles.size)]
            else -> 0.0
        }
    }

    // Picks a random slot of the given colour; each of the 25 slots spans 14.4 degrees.
    fun getRightAngle(color: String): Double {
        val random = Random()
        // The else branch returns 0.0 straight away, so slot is always an Int.
        val slot = when (color) {
            "blue" -> blueRightSlots[random.nextInt(blueRightSlots.size)]
            "yellow" -> yellowRightSlots[random.nextInt(yellowRightSlots.size)]
            "orange" -> orangeRightSlots[random.nextInt(orangeRightSlots.size)]
            "green" -> greenRightSlots[random.nextInt(greenRightSlots.size)]
            "pink" -> pinkRightSlots[random.nextInt(pinkRightSlots.size)]
            "grey" -> greyRightSlots[random.nextInt(greyRightSlots.size)]
            else -> return 0.0
        }
        // For example, slot 7 gives 7 × 14.4 = 100.8 degrees.
        return slot * (360.0 / 25)
    }
}

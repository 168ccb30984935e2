/*
 * Reports Fruit Hunt player actions through the shared Analytics helper. Bet, hit and tap events
 * pack their values as strings into a Bundle and call sendEvent. Toggle events call sendEvents
 * with a category, gameName and an On or Off label. Aim positions -1, 0 and 1 become left, centre
 * and right, except in betPlaced, which sends the raw number. The class keeps no state beyond
 * gameName, so its methods can be called in any order.
 */
package com.velravio.fruithunt.network

import android.os.Bundle
import com.velravio.commons.utils.Analytics

class GameAnalytics(val gameName: String = "FRUIT_HUNT") {
    fun chipClicked(chipValue: Double) {
        val bundle = Bundle().apply {
            // The chip value is sent as a string through a template, so 5.0 becomes "5.0".
            putString("chipvalue", "$chipValue")
        }
        Analytics.sendEvent(
            "ChipClicked",
            bundle
        )
    }

    fun betPlaced(chipValue: Double, aimPosition: Int, fixedCoeffEnabled: Boolean) {
        val bundle = Bundle().apply {
            putString("chipvalue", "$chipValue")
            putString(
                "aimPosition",
                "$aimPosition"
            )
            // The Boolean is sent as "true" or "false".
            putString("fixedCoeffEnabled", "$fixedCoeffEnabled")
        }

        Analytics.sendEvent(
            "BetPlaced",
            bundle
        )
    }

    fun fruitHitRotten(aimPosition: Int, chipValue: Double) {
        val bundleFruitHitRotten = Bundle().apply {
            putString("chipvalue", "$chipValue")
            // Any aim outside -1..1, for example 2, is reported as centre, the same as 0.
            putString(
                "aimPosition",
                when (aimPosition) {
                    -1 -> "left"
                    0 -> "centre"
                    1 -> "right"
                    else -> "centre"
                }
            )
        }

        Analytics.sendEvent(
            "RottenHit",
            bundleFruitHitRotten
        )
    }

    fun fruitHitSuccess(aimPosition: Int, chipValue: Double) {
        val bundleFruitHitSuccess = Bundle().apply {
            putString("chipvalue", "$chipValue")
            putString(
                "aimPosition",
                when (aimPosition) {
                    -1 -> "left"
                    0 -> "centre"
                    1 -> "right"
                    else -> "centre"
                }
            )
        }

        Analytics.sendEvent(
            "SuccessfulHit",
            bundleFruitHitSuccess
        )
    }

    fun knifeMissed(aimPosition: Int, chipValue: Double) {
        val bundleKnifeMissed = Bundle().apply {
            putString("chipvalue", "$chipValue")
            putString(
                "aimPosition",
                when (aimPosition) {
                    -1 -> "left"
                    0 -> "centre"
                    1 -> "right"
                    else -> "centre"
                }
            )
        }

        Analytics.sendEvent(
            "KnifeMissed",
            bundleKnifeMissed
        )
    }

    /**
     * Only the aim is sent here, with no chip value.
     */
    fun knifePositionTap(aimPosition: Int) {
        val bundleKnifePosition = Bundle().apply {
            putString(
                "aimPosition", when (aimPosition) {
                    -1 -> "left"
                    0 -> "centre"
                    1 -> "right"
                    else -> "centre"
                }
            )
        }

        Analytics.sendEvent(
            "KnifePositionTap",
            bundleKnifePosition
        )
    }

    fun soundToggle(boolean: Boolean) {
        // The arguments are the category, the game name and an On or Off label built from the
        // flag.
        Analytics.sendEvents(
            "Sound",
            gameName,
            if (boolean) "On" else "Off"
        )
    }

    fun musicToggle(boolean: Boolean) {
        Analytics.sendEvents(
            "Music",
            gameName,
            if (boolean) "On" else "Off"
        )
    }

    fun fixedCoEffToggle(boolean: Boolean) {
        Analytics.sendEvents(
            "FixedCoeff",
            gameName,
            if (boolean) "On" else "Off"
        )
    }

    /**
     * A true flag reports On, meaning the how-to-play screen was opened.
     */
    fun openHowToPlay(boolean: Boolean) {
        Analytics.sendEvents(
            "HowToPlay",
            gameName,
            if (boolean) "On" else "Off"
        )
    }

    /**
     * This uses the two-argument sendEvents without gameName, and sends "true" or "false" instead
     * of On or Off.
     */
    fun fixedCoEfficient(value: Boolean) {
        Analytics.sendEvents(
            "fixedCoeffEnabled",
            value.toString()
        )
    }
}

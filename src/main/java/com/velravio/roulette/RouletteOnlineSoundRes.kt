/*
 * Maps four sound ids to a download URL and a path relative to the app's external files directory,
 * then resolves those paths to local files. getNonExistedOnlineResources lists entries still to
 * fetch, and getSoundFile gives one id's file.
 */
package com.velravio.roulette

import android.content.Context
import java.io.File

object RouletteOnlineSoundRes {
    /**
     * Ids run consecutively: button 200, chip 201, location 202, wheel 203.
     */
    const val SOUND_BUTTON = 200
    const val SOUND_CHIP = SOUND_BUTTON + 1
    const val SOUND_LOCATION = SOUND_CHIP + 1
    const val SOUND_WHEEL = SOUND_LOCATION + 1

    // sound id -> (download URL, path relative to the external files dir)
    val SOUND_RES_DATA = hashMapOf(
        SOUND_BUTTON to Pair(
            "https://static.example/ke/main/res/cfd6260cba459e9116b502057bce6d88.ogg",
            "roulette/rut_button.ogg"
        ),
        SOUND_CHIP to Pair(
            "https://static.example/ke/main/res/205e6a1a46f552bf0a2909148a9064f0.ogg",
            "roulette/rut_chip.ogg"
        ),
        SOUND_LOCATION to Pair(
            "https://static.example/ke/main/res/f1451c61627a7274d34e63db93d12c5f.ogg",
            "roulette/rut_location.ogg"
        ),
        SOUND_WHEEL to Pair(
            "https://static.example/ke/main/res/cc04bb6ca90b53b029c2cceffcdc905c.ogg",
            "roulette/rut_wheel.ogg"
        ),
    )

    @JvmStatic
    fun getNonExistedOnlineResources(context: Context): List<Pair<String, String>> = mutableListOf<Pair<String, String>>()
        .apply {
            // Result order follows HashMap iteration, so it is not fixed.
            SOUND_RES_DATA.values.forEach { soundData ->
                val soundFile = File(context.getExternalFilesDir(null), soundData.second)
                // Unreadable or zero-length files also count as missing, so an empty file is
                // listed again.
                if (!soundFile.exists() || !soundFile.canRead() || soundFile.length() <= 0) {
                    add(soundData)
                }
            }
        }

    @JvmStatic
    fun getSoundFile(context: Context, soundID: Int): File? {
        // An unknown id yields null; the returned file's existence is not checked.
        return SOUND_RES_DATA[soundID]?.let {
            File(context.getExternalFilesDir(null), it.second)
        }
    }
}

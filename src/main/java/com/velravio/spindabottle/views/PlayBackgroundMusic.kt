/*
 * Starts the background music track through the fragment's sound view model unless the music
 * preference is off.
 */
package com.velravio.spindabottle.views

import com.velravio.sglibrary.R
import com.velravio.spindabottle.constants.SpinDaBottleConstant

internal class PlayBackgroundMusic(
    private val fragment: SpinFragment
) : () -> Unit {
    override fun invoke() {
        // Music counts as on when the preference is unset or preferences are null.
        val isMusicEnabled = fragment.preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_MUSIC, true) ?: true
        if (isMusicEnabled) {
            fragment.soundViewModel.play(fragment.getString(R.string.bg_music))
        }
    }
}

/*
 * Plays bg_music through the fragment's soundViewModel unless the SPORTY_HERO_MUSIC preference is
 * false; missing preferences count as enabled.
 */
package com.velravio.lorritec.views

import com.velravio.sglibrary.R
import com.velravio.lorritec.constants.Constant

class PlayBackgroundMusicAction(private val f: LorriTecFragment) : () -> Unit {
    override fun invoke() {
        val opm = f.preferences?.getBoolean(Constant.SPORTY_HERO_MUSIC, true)
        if (opm == null || opm == true) {
            f.soundViewModel.play(f.getString(R.string.bg_music))
        }
    }
}

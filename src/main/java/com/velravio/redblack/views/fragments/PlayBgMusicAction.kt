/*
 * Starts the background music track through the fragment's sound view model unless the stored
 * music preference is switched off.
 */
package com.velravio.redblack.views.fragments

import com.velravio.redblack.constants.RedBlackConstant
import com.velravio.sglibrary.R

/** The action to play background music */
internal class PlayBgMusicAction(private val fragment: RedBlackFragment) : () -> Unit {
    override fun invoke() {
        val music = fragment.sharedPreferences?.getBoolean(RedBlackConstant.MUSIC, true)
        // Missing preferences count as enabled, the same as the stored default of true.
        if (music == true || music == null) {
            fragment.soundViewModel.play(fragment.getString(R.string.bg_music))
        }
    }
}

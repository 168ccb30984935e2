package com.velravio.evenodd.views

/** A game screen whose sounds start again when the host's sound comes back. */
interface SoundResume {
    fun onSoundResume()
}

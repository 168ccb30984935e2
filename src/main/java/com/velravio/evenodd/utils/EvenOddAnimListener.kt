package com.velravio.evenodd.utils

/** Told by a dice renderer when its roll has come to rest on the drawn face. */
interface EvenOddAnimListener {
    fun evenOddAnimCompleteListener(indexToPreventEasterEgg: Int, isFastTrack: Boolean)
}

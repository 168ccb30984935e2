package com.velravio.lorritec.utils

import androidx.lifecycle.MutableLiveData

/** The Sporty Hero round's multiplier messages (the socket's JSON text), handed from the game to its chat room. */
object MultiplierSend {
    private val multiplier = MutableLiveData<String>()

    fun observeMultiplier(): MutableLiveData<String> = multiplier
}

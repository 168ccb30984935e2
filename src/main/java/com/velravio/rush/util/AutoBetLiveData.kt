/*
 * Holds three process-wide MutableLiveData channels for auto-bet results, counter text and stop
 * signals. Each accessor returns the shared instance itself, so a value posted anywhere reaches
 * every observer.
 */
package com.velravio.rush.util

import androidx.lifecycle.MutableLiveData
import com.velravio.rush.model.response.RushPlaceBetResponse

object AutoBetLiveData {
    var autoBetLiveData = MutableLiveData<RushPlaceBetResponse>()
    var autoBetCountLiveData = MutableLiveData<String>()
    var stopAutoBetLiveData = MutableLiveData<Boolean>()

    fun observeMultiplier(): MutableLiveData<RushPlaceBetResponse> {
        return autoBetLiveData
    }

    fun observeCounter(): MutableLiveData<String> {
        return autoBetCountLiveData
    }

    fun stopAutoBet(): MutableLiveData<Boolean> {
        return stopAutoBetLiveData
    }
}

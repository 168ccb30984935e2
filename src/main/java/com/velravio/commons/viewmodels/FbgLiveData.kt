package com.velravio.commons.viewmodels

import androidx.lifecycle.MutableLiveData

/** A free-bet gift notice: shown or not, the gifts' total and its currency symbol. */
data class FbgData(val show: Boolean, val amount: Double, val currency: String)

/** The games' free-bet gift notices: a game posts that its gift toast shows, and that it stops. */
object FbgLiveData {
    val showFbgLiveData = MutableLiveData<FbgData>()
    val stopFbgLiveData = MutableLiveData<Boolean>()
}

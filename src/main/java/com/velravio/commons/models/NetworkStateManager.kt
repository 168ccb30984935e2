package com.velravio.commons.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Whether the device has a network, as the games' screens observe it; one instance until reset. */
class NetworkStateManager private constructor() {
    private val connected = MutableLiveData<Boolean>()

    fun setNetworkConnectivityStatus(isConnected: Boolean) {
        connected.postValue(isConnected)
    }

    fun getNetworkConnectivityStatus(): LiveData<Boolean> = connected

    fun resetInstance() {
        instance = null
    }

    companion object {
        private var instance: NetworkStateManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): NetworkStateManager = instance ?: NetworkStateManager().also { instance = it }
    }
}

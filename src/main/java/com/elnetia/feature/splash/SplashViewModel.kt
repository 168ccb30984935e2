/*
 * Reads the stored first-launch flag and reports it through firstTimeLaunchFlow, and writes false
 * to that same key when setNotFirstTimeLaunch is called; both run in viewModelScope.
 */
package com.elnetia.feature.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datastore.DataStoreKey
import app.datastore.PreferenceDataStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SplashViewModel(
    private val preferenceDataStore: PreferenceDataStore
) : ViewModel() {

    /**
     * Conflated, so a result nobody has collected yet is replaced by a newer one instead of
     * queuing. receiveAsFlow hands each value to only one collector.
     */
    private val firstTimeLaunchChannel: Channel<Boolean> = Channel(Channel.CONFLATED)
    val firstTimeLaunchFlow: Flow<Boolean> = firstTimeLaunchChannel.receiveAsFlow()

    /**
     * Passes true as the default, so a missing flag reads as a first launch.
     */
    fun checkIsFirstTimeLaunch(): Job = viewModelScope.launch {
        firstTimeLaunchChannel.send(
            preferenceDataStore.getBoolean(
                key = DataStoreKey.FIRST_TIME_LAUNCH_KEY.key(),
                defaultVal = true
            )
        )
    }

    fun setNotFirstTimeLaunch(): Job = viewModelScope.launch {
        preferenceDataStore.putBoolean(DataStoreKey.FIRST_TIME_LAUNCH_KEY.key(), false)
    }
}

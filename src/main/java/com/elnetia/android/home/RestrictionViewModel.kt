/*
 * Supplies the restriction screen with the geo-check result as LiveData and with the stored
 * first-launch flag as a flow, and writes that flag back. All work runs in viewModelScope, so it
 * is cancelled when the view model is cleared.
 */
package com.elnetia.android.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datastore.PreferenceDataStore
import datastore.PreferenceKeys
import com.dorrimex.android.common.util.Result
import geo.googleplay.GooglePlayAvailabilityUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RestrictionViewModel(
    private val visitorAnalyticsUseCase: GooglePlayAvailabilityUseCase,
    private val preferenceDataStore: PreferenceDataStore,
) : ViewModel() {

    private val _result = MutableLiveData<Result<Boolean>>()
    val result: LiveData<Result<Boolean>> = _result

    /**
     * CONFLATED keeps only the latest unsent value, so send never suspends. receiveAsFlow hands
     * each value to a single collector once.
     */
    private val isFirstTimeLaunchChannel: Channel<Boolean> = Channel(Channel.CONFLATED)
    val firstTimeLaunchFlow: Flow<Boolean> = isFirstTimeLaunchChannel.receiveAsFlow()

    fun checkIsFirstTimeLaunch() = viewModelScope.launch {
        val isFirstTimeLaunch =
            preferenceDataStore.getBoolean(PreferenceKeys.FIRST_TIME_LAUNCH_KEY.key, true)
        isFirstTimeLaunchChannel.send(isFirstTimeLaunch)
    }

    /**
     * Each call starts a new collection and pushes every emitted Loading, Success or Failure to
     * result. onEach runs on viewModelScope's main dispatcher, which setting value requires.
     */
    fun getUserGeoInfo() {
        visitorAnalyticsUseCase.execute()
            .onEach { result ->
                _result.value = result
            }
            .launchIn(viewModelScope)
    }

    /**
     * Stores false so later checkIsFirstTimeLaunch calls report that this is not a first launch.
     */
    fun setNotFirstTimeLaunch() = viewModelScope.launch {
        preferenceDataStore.putBoolean(PreferenceKeys.FIRST_TIME_LAUNCH_KEY.key, false)
    }
}

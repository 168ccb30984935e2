/*
 * Saves a last system-request time to preference storage from a coroutine in viewModelScope; the
 * returned Job lets callers wait for or cancel the write.
 */
package com.elnetia.feature.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datastore.PreferenceKeys
import app.datastore.PreferenceDataStore
import kotlinx.coroutines.launch

class MessageViewModel(
    private val preferenceDataStore: PreferenceDataStore,
) : ViewModel() {

    fun setSystemLastRequestTime(lastRequestTime: Long) = viewModelScope.launch {
        preferenceDataStore.putLong(PreferenceKeys.SYSTEM_LAST_REQUEST_TIME_KEY.key, lastRequestTime)
    }

}

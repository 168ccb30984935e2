/*
 * Toggles the live event notification setting: each click reads the current state from
 * NotificationPermissionChecker, writes the opposite value through the repository in a coroutine,
 * and signals LiveData observers.
 */
package com.elnetia.android.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import notification.LiveEventNotificationRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsViewModel(private val liveEventNotificationRepo: LiveEventNotificationRepo) : ViewModel() {

    fun isLiveEventNotificationEnabled(context: Context): Boolean =
        NotificationPermissionChecker.isEnabled(context)

    private val notificationState = MutableLiveData<Boolean>()
    fun getNotificationState(): MutableLiveData<Boolean> = notificationState

    private var toggleJob: Job? = null

    fun onLiveEventNotificationClicked(context: Context) {
        // The target is the inverse of the current state, so a setting that is now enabled gives
        // false.
        val target = !NotificationPermissionChecker.isEnabled(context)
        // Cancel a pending toggle before starting the new one
        toggleJob?.cancel()
        toggleJob = viewModelScope.launch {
            liveEventNotificationRepo.setEnabled(context, target)
        }
        // This is set right after the coroutine is launched, before the repository write has
        // finished.
        notificationState.value = true
    }
}

/*
 * Decides whether to offer an app update by matching a backend version record against Google
 * Play's update info, and publishes the outcome on state. checkVersion is the entry point: it
 * reports Pending while VersionCache says a check is in progress, and Dismissed once VersionCache
 * reports the update as checked. Otherwise it sets the in-progress flag and takes the version from
 * the cache or the VersionService flow. That version is then cached and compared with Play's
 * available version code. Publishing a result clears the flag, and onCleared clears it too.
 */
package com.elnetia.android.update.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bvn.state.SingleLiveEvent
import apk.update.state.ApkDownloadResult
import apk.update.state.VersionCache
import app.update3.VersionService
import logging.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.VersionData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VersionCheckViewModel(private val appUpdateUseCase: VersionService) : ViewModel() {

    private val TAG = "SB_VERSION_CHECK"

    /**
     * Only this class writes the event; observers see it through the read-only state.
     */
    private val mutableState = SingleLiveEvent<ApkDownloadResult>()
    val state: LiveData<ApkDownloadResult> = mutableState

    private fun checkBOVersion(context: Context) {
        // A cached record skips the network fetch, and the return stops the flow from also running
        // and publishing a second result.
        VersionCache.getCachedVersion()?.let {
            Logger.tag(TAG).debug("found cached data, $it")
            processVersionResult(context, Result.Success(it))
            return
        }
        // Every emission, including Loading, goes through processVersionResult. Collection is tied
        // to viewModelScope, so it stops when the ViewModel is cleared.
        appUpdateUseCase.fetchVersion().run {
            onEach {
                processVersionResult(context, it)
            }.launchIn(viewModelScope)
        }
    }

    private fun checkGooglePlayUpdate(context: Context, versionData: VersionData) {
        // check the update available, then notify ui
        val mAppUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo()
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            val updateAvailability = appUpdateInfo.updateAvailability()
            val gpAvailableVersionCode = appUpdateInfo.availableVersionCode()
            val boAvailableVersionCode = versionData.availableVersionCode()
            Logger.tag(TAG).debug(
                "process AppUpdateInfo, " +
                        "updateAvailability: $updateAvailability, " +
                        "gpAvailableVersionCode: $gpAvailableVersionCode, " +
                        "boAvailableVersionCode: $boAvailableVersionCode"
            )

            // The backend version is offered only when Play reports UPDATE_AVAILABLE with the same
            // code. For example, Play 120 against backend 121 publishes a default VersionData()
            // instead, still wrapped as Success.
            if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE && gpAvailableVersionCode == boAvailableVersionCode) {
                publishState(ApkDownloadResult.Success(versionData))
            } else {
                publishState(ApkDownloadResult.Success(VersionData()))
            }
        }
        // Publishing through publishState also clears the in-progress flag, so a Play error does
        // not leave checks stuck on Pending.
        appUpdateInfoTask.addOnFailureListener { e ->
            Logger.tag(TAG).error(e, "failed to check version")
            publishState(ApkDownloadResult.Failure(e))
        }
    }

    private fun publishState(result: ApkDownloadResult) {
        mutableState.value = result
        // The published result ends the check, so the in-progress flag is cleared here.
        VersionCache.setUpdateRequired(false)
    }

    /**
     * Unlike publishState, this leaves the in-progress flag set, since Loading comes before the
     * real result.
     */
    private fun publishIdle() {
        mutableState.value = ApkDownloadResult.Cancelled
    }

    private fun processVersionResult(context: Context, versionResult: Result<VersionData>) {
        Logger.tag(TAG).debug("process VersionData, $versionResult")
        when (versionResult) {
            Result.Loading -> publishIdle()
            is Result.Success -> {
                // Caching before the Play query lets a later check reuse this record without
                // fetching again.
                VersionCache.setCachedVersion(versionResult.data)
                checkGooglePlayUpdate(context, versionResult.data)
            }
            is Result.Failure -> publishState(ApkDownloadResult.Failure(versionResult.throwable))
        }
        // Only a failure ends the check here; Loading and Success keep the in-progress flag until
        // the Play result is published.
        if (versionResult is Result.Failure) VersionCache.setUpdateRequired(false)
    }

    /**
     * The in-progress test runs before the checked test, so a running check reports Pending even
     * if it was also marked checked.
     */
    fun checkVersion(context: Context) {
        if (VersionCache.isUpdateRequired()) {
            mutableState.value = ApkDownloadResult.Pending
            return
        }
        if (VersionCache.isUpdateChecked()) {
            mutableState.value = ApkDownloadResult.Dismissed
            return
        }
        // The flag is set before the fetch starts, so a second call during the fetch returns
        // Pending instead of starting a parallel check.
        VersionCache.setUpdateRequired(true)
        checkBOVersion(context)
    }

    override fun onCleared() {
        // The fetch ends with viewModelScope; a check it leaves unfinished must not keep the flag.
        VersionCache.setUpdateRequired(false)
        super.onCleared()
    }
}

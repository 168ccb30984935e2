/*
 * Exposes a repository's config and program-list flows and the data store's notification toggle as
 * Result LiveData. getConfig and getProgramList each keep their job and cancel the previous one,
 * so only the latest request writes its LiveData. Each of them posts Loading on start, Success for
 * every emission, and Failure if the flow throws.
 */
package com.dorrimex.android.jalrevan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import base.BaseViewModel
import com.dorrimex.android.jalrevan.data.Program
import com.dorrimex.android.jalrevan.data.JalreVanDataStoreData
import com.dorrimex.android.jalrevan.data.TvConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import jalrevan.ProgramRepository
import jalrevan.JalreVanDataStore

/**
 * ViewModel for program page operations.
 *
 */
class ProgramPageViewModel(
    private val repo: ProgramRepository,

    private val dataStore: JalreVanDataStore
) : BaseViewModel() {

    private val configState = MutableLiveData<Result<TvConfig>>()
    val configStateLiveData: LiveData<Result<TvConfig>> = configState

    private val programListState = MutableLiveData<Result<List<Program>>>()
    val programListStateLiveData: LiveData<Result<List<Program>>> = programListState

    private val notificationState = MutableLiveData<Result<JalreVanDataStoreData<Boolean>>>()
    val notificationStateLiveData: LiveData<Result<JalreVanDataStoreData<Boolean>>> =
        notificationState

    private val notificationUpdateState = MutableLiveData<Result<JalreVanDataStoreData<Boolean>>>()
    val notificationUpdateStateLiveData: LiveData<Result<JalreVanDataStoreData<Boolean>>> =
        notificationUpdateState

    private var configJob: Job? = null
    private var programListJob: Job? = null

    fun getConfig(timeZone: String) {
        configJob?.cancel()

        // onStart runs before the upstream emits even though it is written after onEach. catch
        // sits last, so it also receives exceptions thrown in onEach, such as the one from data!!
        // when data is null, and posts them as Failure.
        configJob = repo.getConfig(timeZone)
            .onEach { response ->
                configState.value = Result.Success(response.data!!)
            }.onStart {
                configState.value = Result.Loading
            }.catch { exception ->
                configState.value = Result.Failure(exception)
            }.launchIn(viewModelScope)
    }

    fun getProgramList(
        timeZone: String,
        date: String
    ) {
        // Cancelling the earlier job stops a slower request for another date from overwriting the
        // newer state.
        programListJob?.cancel()

        // A null data list is posted as an empty Success, not a Failure.
        programListJob = repo.getProgramList(timeZone, date)
            .onEach { response ->
                programListState.value = Result.Success(response.data.orEmpty())
            }.onStart {
                programListState.value = Result.Loading
            }.catch { exception ->
                programListState.value = Result.Failure(exception)
            }.launchIn(viewModelScope)
    }

    /** Reads the stored reminder switch into [notificationStateLiveData]. */
    fun loadSettings() {
        // No job is kept here and no Loading is posted first; a null isTrue is reported as false.
        dataStore.isNotificationToggleEnable()
            .onEach { notificationState.value = Result.Success(JalreVanDataStoreData(it.isTrue == true)) }
            .catch { notificationState.value = Result.Failure(it) }
            .launchIn(viewModelScope)
    }

    fun reset() {
    }
}

/*
 * Exposes a use case's callback results and a data store's notification-toggle flow as LiveData
 * for the UI to observe. Subscribe and unsubscribe calls report one-shot selection events that
 * carry the id. Loading the program list maps the response onto a ProgramListState.
 * notificationEnabled goes true when a toggle read starts, or when a list load starts with an
 * empty flag, and goes false once a value or failure arrives. checkNotificationEnable keeps only
 * one collector alive by cancelling the previous job before it starts a new one.
 */
package com.dorrimex.android.jalrevan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bvn.state.SingleLiveEvent
import app.program.state.EventSelection
import app.program.state.NotificationEvent
import app.program.state.ProgramListState
import com.dorrimex.android.common.util.Result
import base.BaseViewModel
import com.dorrimex.android.jalrevan.data.JalreVanDataStoreData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import jalrevan.JalreVanDataStore
import jalrevan.usecase.JalreVanUseCase

/**
 * ViewModel responsible for handling My Program List functionality.
 * Manages program list loading, and event notifications.
 */
class MyProgramListViewModel(
    private val jalreVanPageCase: JalreVanUseCase,

    private val dataStore: JalreVanDataStore
) : BaseViewModel() {

    /**
     * Despite its name this is not the stored toggle, which goes to notificationState; it is
     * raised while a toggle read or an empty-flag list load is starting and cleared when that work
     * reports back.
     */
    private val notificationEnabled = MutableLiveData<Boolean>()
    val notificationEnabledLiveData: LiveData<Boolean> = notificationEnabled

    private val programPageState = MutableLiveData<ProgramListState>()
    val programPageStateLiveData: LiveData<ProgramListState> = programPageState

    /**
     * Each outcome is posted once through a SingleLiveEvent, so an observer that attaches later
     * does not receive an old selection again.
     */
    private val programEvents = SingleLiveEvent<NotificationEvent>()
    val programEventsLiveData: LiveData<NotificationEvent> = programEvents

    private val eventEvents = SingleLiveEvent<NotificationEvent>()
    val eventEventsLiveData: LiveData<NotificationEvent> = eventEvents

    private val notificationState = MutableLiveData<Result<JalreVanDataStoreData<Boolean>>>()
    val notificationStateLiveData: LiveData<Result<JalreVanDataStoreData<Boolean>>> =
        notificationState

    /**
     * Holds the running toggle collector so that a repeat call to checkNotificationEnable can
     * cancel it first.
     */
    private var checkJob: Job? = null

    /**
     * Writes the toggle in a coroutine and returns at once; nothing is posted here, and the stored
     * value reaches the UI only through checkNotificationEnable's collector.
     */
    fun updateNotificationEnable(enable: Boolean) {
        viewModelScope.launch {
            dataStore.setNotificationToggle(enable)
        }
    }

    /**
     * Collects notification enable data from the data store.
     */
    fun checkNotificationEnable() {
        // Cancelling first keeps two collectors from writing the same LiveData.
        checkJob?.cancel()

        checkJob = dataStore.isNotificationToggleEnable()
            .onStart {
                notificationEnabled.value = true
            }
            .onEach { data ->
                notificationState.value = Result.Success(JalreVanDataStoreData(data.isTrue == true))
                // Cleared after every emission, so a flow that keeps emitting leaves it false from
                // the first value on.
                notificationEnabled.value = false
            }
            .catch { exception ->
                notificationState.value = Result.Failure(exception)
                notificationEnabled.value = false
            }.launchIn(viewModelScope)
    }

    /**
     * Subscribes to program notifications.
     * Posts result to programEvents LiveData.
     */
    fun subscribeProgram(id: String) {
        // Results arrive through the callback in viewModelScope. Loading clears the selection. A
        // Failure, or a Success whose bizCode is anything but 10000, posts EventSelected(id). For
        // example, bizCode 20001 for id "7" yields EventSelected("7"), while bizCode 10000 posts
        // nothing.
        jalreVanPageCase.addNotification(viewModelScope, id) { result ->
            when (result) {
                is Result.Success -> {
                    if (result.data.bizCode != 10000) {
                        programEvents.value =
                            NotificationEvent(EventSelection.EventSelected(id))
                    }
                }

                is Result.Failure -> {
                    programEvents.value =
                        NotificationEvent(EventSelection.EventSelected(id))
                }

                is Result.Loading -> {
                    programEvents.value =
                        NotificationEvent(EventSelection.ClearSelection)
                }
            }
        }
    }

    /**
     * Unsubscribes from event notifications.
     * Posts result to eventEvents LiveData.
     */
    fun unsubscribeEvent(eventId: String) {
        // Follows the same mapping as subscribeProgram, but Loading posts NoSelection instead of
        // ClearSelection, and every outcome goes to eventEvents.
        jalreVanPageCase.deleteNotification(this.viewModelScope, eventId) { result ->

            when (result) {

                is Result.Success -> {
                    if (result.data.bizCode != 10000) {
                        eventEvents.value =
                            NotificationEvent(EventSelection.EventSelected(eventId))
                    }
                }

                is Result.Failure -> {
                    eventEvents.value =
                        NotificationEvent(EventSelection.EventSelected(eventId))
                }

                is Result.Loading -> {
                    eventEvents.value =
                        NotificationEvent(EventSelection.NoSelection)
                }
            }
        }
    }

    /**
     * Loads program list data with specified parameters.
     * Updates LiveData based on response status and data availability.
     */
    fun loadProgramList(timeZone: String, flag: String, page: Int) {
        // bizCode 10000 with a non-empty programList gives MyProgramListDataExist. bizCode 10000
        // with a null or empty list gives ProgramListLoading. Any other code, or a Failure, gives
        // ProgramListIdle.
        jalreVanPageCase.getMyProgramList(
            this.viewModelScope,
            timeZone,
            flag,
            page
        ) { result ->
            when (result) {
                is Result.Success -> {
                    val response = result.data
                    notificationEnabled.value = false
                    if (response.bizCode == 10000) {
                        val data = response.data
                        // The safe call yields null when data is null, and isNullOrEmpty treats
                        // that the same as an empty list.
                        if (!data?.programList.isNullOrEmpty()) {
                            programPageState.value =
                                ProgramListState.MyProgramListDataExist(response)
                        } else {
                            programPageState.value =
                                ProgramListState.ProgramListLoading
                        }
                    } else {
                        programPageState.value =
                            ProgramListState.ProgramListIdle
                    }
                }

                is Result.Failure -> {
                    notificationEnabled.value = false
                    programPageState.value = ProgramListState.ProgramListIdle
                }

                is Result.Loading -> {
                    // Only an empty flag raises it: flag "" sets true, and any non-empty flag sets
                    // false.
                    notificationEnabled.value = flag.isEmpty()
                }
            }
        }
    }

}

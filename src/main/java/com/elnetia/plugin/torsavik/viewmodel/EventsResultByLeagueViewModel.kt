/*
 * Loads one league's matches of a settled round from round/list_settle_events and reports each
 * step as a UiState on eventsLiveData.
 */
package com.elnetia.plugin.torsavik.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dialog2.EmptyRecord
import app.dialog2.EmptyResponse
import app.dialog2.UiState
import app.dialog2.ValueHolder
import app.torsavik.TorsaVikApi
import com.elnetia.android.torsavik.api.data.EventInRound
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A settled round's matches of one league (round/list_settle_events): EmptyResponse while loading,
 * then the list (ValueHolder, empty on a failure), then EmptyRecord when done.
 */
class EventsResultByLeagueViewModel(private val apiService: TorsaVikApi) : ViewModel() {

    /**
     * Exposed as a plain field so Java pages can observe it directly.
     */
    @JvmField
    val eventsLiveData = MutableLiveData<UiState>()

    /**
     * Results are posted through this handler, so eventsLiveData is set on the main thread
     * whatever thread delivers the response.
     */
    private val main = Handler(Looper.getMainLooper())

    fun loadEvents(roundId: String?, leagueId: String?) {
        // Set synchronously with setValue, so loadEvents must be called on the main thread.
        eventsLiveData.value = EmptyResponse()
        apiService.listSettleEvents(roundId, leagueId).enqueue(object : Callback<List<EventInRound>> {
            // A response without a body, such as an error status, gives an empty list, the same as
            // a failed call.
            override fun onResponse(call: Call<List<EventInRound>>, response: Response<List<EventInRound>>) =
                done(response.body().orEmpty())

            override fun onFailure(call: Call<List<EventInRound>>, t: Throwable) = done(emptyList())
        })
    }

    private fun done(events: List<EventInRound>) {
        main.post {
            // Both values are set in one runnable: an active observer gets the list and then
            // EmptyRecord, while an inactive one later gets only EmptyRecord.
            eventsLiveData.value = ValueHolder(events)
            eventsLiveData.value = EmptyRecord()
        }
    }
}

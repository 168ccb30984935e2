/*
 * Loads an unsettled round by id and exposes its progress as UiState. fetchData posts
 * EmptyResponse when the subscription starts, then a ValueHolder wrapping the API result on
 * success, or a NameValue on any error. The subscription is registered through addDisposable with
 * the view model's disposables.
 */
package com.elnetia.plugin.torsavik.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.elnetia.extensions.subscribeOnAndObserveOnMain
import app.torsavik.TorsaVikApi
import app.dialog2.EmptyResponse
import app.dialog2.NameValue
import app.dialog2.UiState
import app.dialog2.ValueHolder

class UnsettleRoundViewModel(private val apiService: TorsaVikApi) : BaseViewModel() {

    private val roundLiveData = MutableLiveData<UiState>()
    val state: LiveData<UiState> = roundLiveData

    fun fetchData(roundId: String) {
        apiService.getUnsettledRound(roundId)
            .subscribeOnAndObserveOnMain(subscribeScheduler())
            .doOnSubscribe {
                roundLiveData.value = EmptyResponse()
            }
            .map { ValueHolder(it) }
            .subscribe({
                roundLiveData.value = it
            }, {
                roundLiveData.value = NameValue()
            }).also { addDisposable(it) }
    }
}

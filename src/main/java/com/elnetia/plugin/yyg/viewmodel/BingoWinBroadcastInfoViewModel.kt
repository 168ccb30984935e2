/*
 * Fetches broadcast wins from the repository and publishes the outcome as BroadcastState values
 * through a read-only LiveData, while hide and clear post fixed states directly. Fetch
 * subscriptions are handed to addDisposable so the base view model keeps them.
 */
package com.elnetia.plugin.yyg.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import bingo.YygRepository
import com.elnetia.extensions.subscribeAndObserveOnMain
import broadcast.BroadcastState
import timber.log.Timber

class BingoWinBroadcastInfoViewModel(
    private val repository: YygRepository
) : BaseViewModel() {

    private val mutableState = MutableLiveData<BroadcastState>()
    @JvmField
    val state: LiveData<BroadcastState> = mutableState

    fun fetchBingoWinBroadcastInfo() {
        try {
            repository.fetchBroadcastWins()
                .subscribeAndObserveOnMain(subscribeScheduler())
                .subscribe({ response ->
                    if (response != null && response.isSuccessful) {
                        val data = response.data
                        // A null data list leaves the state unchanged, while an empty list or a
                        // first group of another type still posts state 1 with null infos.
                        if (data != null) {
                            // Only the first group is shown, and only when it is of group type 0
                            mutableState.value = BroadcastState(
                                1,
                                if (data.isNotEmpty() && data[0].groupType == 0) data[0].infos else null
                            )
                        }
                    }
                }, { throwable ->
                    Timber.tag("SB_COMMON").e(throwable, "Failed to fetch home page broadcast info")
                }).apply { addDisposable(this) }
        } catch (exception: Exception) {
            Timber.tag("SB_COMMON").w(exception)
        }
    }

    /**
     * Hiding posts state 3 and clearing posts state 2, replacing any fetched infos.
     */
    fun hideBroadcast() {
        mutableState.value = BroadcastState(3)
    }

    fun clearBroadcast() {
        mutableState.value = BroadcastState(2)
    }
}

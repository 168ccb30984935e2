/*
 * Fetches the ranking from FeaturedRepository in viewModelScope and publishes every stage of the
 * request as a LoadingState in one LiveData. gameAvailableStatus first posts RUNNING, then turns
 * the ResultWrapper it gets back into SUCCESS with the payload, or FAILED with the error placed in
 * the error or networkError slot. Observers reach that LiveData through observeFeaturedData.
 */
package com.velravio.featuredGames.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.featuredGames.data.FeaturedRepository
import com.velravio.featuredGames.model.FeaturedResponse
import kotlinx.coroutines.launch

internal class FeaturedViewModel: ViewModel() {
    val repository = FeaturedRepository
    private val featuredData = MutableLiveData<LoadingState<HTTPResponse<List<FeaturedResponse>>?>>()

    fun gameAvailableStatus() {
        viewModelScope.launch {
            // RUNNING is set before the suspending call, so observers show a loading state while
            // getRanking runs.
            featuredData.value = LoadingState(Status.RUNNING, null, null, null)
            val response = repository.getRanking()
            when (response) {
                is ResultWrapper.GenericError -> {
                    // GenericError goes in error and networkError stays null, so the UI can tell
                    // the two failure kinds apart.
                    featuredData.value = LoadingState(
                        Status.FAILED, null, error = response, networkError = null
                    )
                }

                is ResultWrapper.Success -> {
                    featuredData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                }

                is ResultWrapper.NetworkError -> {
                    featuredData.value = LoadingState(
                        Status.FAILED, null, error = null, networkError = response
                    )
                }
            }
        }
    }


    /**
     * Returns the same instance gameAvailableStatus writes to, so every posted state reaches
     * observers.
     */
    fun observeFeaturedData(): MutableLiveData<LoadingState<HTTPResponse<List<FeaturedResponse>>?>> {
        return featuredData
    }
}

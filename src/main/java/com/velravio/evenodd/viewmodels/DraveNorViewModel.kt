/*
 * Loads one page of DraveNor items and publishes the outcome through two LiveData streams: one
 * holds the loading state with its response, and the other holds the paging position that produced
 * it. getDraveNorList posts RUNNING, fetches from the current or the archive endpoint depending on
 * the fetch type, and then posts SUCCESS or FAILED. When a VIEW_MORE page comes back short, it is
 * topped up with the first archive items, and the paging state switches to ARCHIVE_MORE.
 */
package com.velravio.evenodd.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PagingState
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.evenodd.remote.models.DraveNorItem
import com.velravio.evenodd.repositories.EvenOddRepository
import kotlinx.coroutines.launch

internal class DraveNorViewModel : ViewModel() {

    private var repository = EvenOddRepository

    /**
     * Holds the state of the latest request; on FAILED, the third constructor slot carries a
     * GenericError and the fourth carries a NetworkError.
     */
    private val draveNorData = MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>>()
    /**
     * Set only after a successful fetch, so a failure leaves the last loaded position in place.
     */
    private val pagingData = MutableLiveData<PagingState>()

    /**
     * Any type other than VIEW_MORE reads straight from the archive and never triggers the top-up.
     */
    fun getDraveNorList(page : Int, pageSize: Int, type: PagingFetchType = PagingFetchType.VIEW_MORE) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly.
            draveNorData.value =
                LoadingState(Status.RUNNING, null, null, null)

            var response = if (type != PagingFetchType.VIEW_MORE) {
                repository.getArchiveDraveNor(page, pageSize)
            } else {
                repository.getDraveNor(page, pageSize)
            }

            when (response) {
                is ResultWrapper.Success -> {
                    val draveNorList = response.value.data
                    // A null list counts as zero items, so a VIEW_MORE page without data is filled
                    // wholly from the archive.
                    val draveNorListSize = draveNorList?.size ?: 0
                    // A short page of current bets is topped up from the archive
                    if (draveNorListSize < pageSize && type == PagingFetchType.VIEW_MORE) {
                        // For example, pageSize 10 with 7 current items gives 3, so archive page 0
                        // is asked for 3 items, which are shown after the current ones.
                        val remainingItems = pageSize - draveNorListSize
                        val responseArchive = repository.getArchiveDraveNor(0, remainingItems)
                        when (responseArchive) {
                            is ResultWrapper.Success -> {
                                // Combine the original draveNorList with the responseArchive.value.data
                                val combinedList = draveNorList?.toMutableList() ?: mutableListOf()
                                responseArchive.value.data?.let {
                                    combinedList?.addAll(it)
                                }

                                // Set the combined list to the responseArchive.value.data
                                responseArchive.value.data = combinedList?.toList()
                                // In that example, the recorded state becomes PagingState(0, 3,
                                // ARCHIVE_MORE).
                                pagingData.value = PagingState(0, remainingItems, PagingFetchType.ARCHIVE_MORE )
                                // The archive's HTTPResponse is published with its data swapped
                                // for the merged list, so its other fields come from the archive
                                // call.
                                draveNorData.value =
                                    LoadingState(
                                        Status.SUCCESS,
                                        responseArchive.value,
                                        null,
                                        null
                                    )
                            }
                            is ResultWrapper.NetworkError -> {
                                // A failed archive call drops the current items already fetched
                                // and reports the whole request as FAILED.
                                draveNorData.value =
                                    LoadingState(
                                        Status.FAILED,
                                        null,
                                        null,
                                        responseArchive
                                    )
                            }
                            is ResultWrapper.GenericError -> {
                                draveNorData.value =
                                    LoadingState(
                                        Status.FAILED,
                                        null,
                                        responseArchive,
                                        null
                                    )
                            }
                        }
                    } else {
                        // A full page or an archive fetch records the page, size and type exactly
                        // as requested.
                        pagingData.value = PagingState(page, pageSize, type )
                        draveNorData.value =
                            LoadingState(
                                Status.SUCCESS,
                                response.value,
                                null,
                                null
                            )
                    }
                }
                is ResultWrapper.NetworkError -> {
                    draveNorData.value =
                        LoadingState(Status.FAILED, null, null, response)
                }
                is ResultWrapper.GenericError -> {
                    draveNorData.value =
                        LoadingState(
                            Status.FAILED,
                            null,
                            response,
                            null
                        )
                }
            }
        }
    }

    /**
     * Function to observe getDraveNorList response
     */
    fun observeDraveNorData(): MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>> {
        return draveNorData
    }

    fun observePagingData(): MutableLiveData<PagingState> {
        return pagingData
    }
}

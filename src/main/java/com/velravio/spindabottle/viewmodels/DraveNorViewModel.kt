/*
 * Loads pages of DraveNor items through the repository and publishes each fetch's progress and
 * result as LiveData, along with the paging position that was actually served. A view-more fetch
 * that returns less than a full page is topped up with the first archive items, and the merged
 * list is posted with a paging state that switches to archive fetching. Callers start fetches with
 * getDraveNorList, observe both LiveData holders, and call removeObserver when a fragment stops
 * listening.
 */
package com.velravio.spindabottle.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PagingState
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.spindabottle.remote.models.DraveNorItem
import com.velravio.spindabottle.repositories.SpinDaBottleRepository
import com.velravio.spindabottle.views.SpinFragment
import kotlinx.coroutines.launch

class DraveNorViewModel : ViewModel() {

    private var repository: SpinDaBottleRepository = SpinDaBottleRepository
    private var draveNorData: MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>> =
        MutableLiveData()
    private var pagingData: MutableLiveData<PagingState> =
        MutableLiveData()

    /**
     * type picks the source: VIEW_MORE reads the current list, and every other type reads the
     * archive. Each call posts RUNNING first, then a SUCCESS or FAILED state.
     */
    fun getDraveNorList(
        page: Int,
        pageSize: Int,
        type: PagingFetchType = PagingFetchType.VIEW_MORE
    ) {
        viewModelScope.launch {
            // Posts are queued to the main thread, and if several arrive before it runs, observers
            // see only the last one.
            draveNorData.postValue(LoadingState(Status.RUNNING, null, null, null))
            val result = when (type) {
                PagingFetchType.VIEW_MORE -> repository.getDraveNor(page, pageSize)
                else -> repository.getArchiveDraveNor(page, pageSize)
            }
            when (result) {
                is ResultWrapper.Success<*> -> {
                    // The safe cast makes a missing or non-list payload count as zero items.
                    val response =
                        (result.value as HTTPResponse<*>).data as? List<DraveNorItem>
                    val availableDataSize = response?.size?:0
                    // Example: pageSize 10 with 4 VIEW_MORE items falls through to fetch the other
                    // 6 from the archive. A full page, or any archive fetch, is posted as it came,
                    // and pagingData keeps the requested page.
                    if (availableDataSize >= pageSize || type != PagingFetchType.VIEW_MORE) {
                        pagingData.postValue(PagingState(page, pageSize, type))
                        draveNorData.postValue(
                            LoadingState(Status.SUCCESS, result.value as HTTPResponse<List<DraveNorItem>>, null, null))
                    } else {
                        // Fill the rest of the page from the archive
                        val pageRemaining = pageSize - availableDataSize
                        when (val archiveResponse = repository.getArchiveDraveNor(0, pageRemaining)) {
                            is ResultWrapper.Success<*> -> {
                                // When the first response carried no list, the archive items
                                // are posted alone.
                                val listToReturn = response?.toMutableList() ?: mutableListOf()
                                ((archiveResponse.value as HTTPResponse<*>).data
                                        as? List<DraveNorItem>)?.let {
                                    // Archive items are appended after the current ones, so the
                                    // current items stay first in the merged list.
                                    listToReturn?.addAll(it.toMutableList())
                                }
                                (archiveResponse.value as HTTPResponse<List<DraveNorItem>>).data =
                                    listToReturn?.toList()
                                // The posted paging state names the archive page just read, page 0
                                // sized to the shortfall, not the page the caller asked for.
                                pagingData.postValue(
                                    PagingState(
                                        0,
                                        pageRemaining,
                                        PagingFetchType.ARCHIVE_MORE
                                    ))
                                // The archive response object carries the merged list, so its
                                // other fields come from the archive call.
                                draveNorData.postValue(
                                    LoadingState(
                                        Status.SUCCESS,
                                        archiveResponse.value as HTTPResponse<List<DraveNorItem>>,
                                        null,
                                        null
                                    ))
                            }
                            is ResultWrapper.NetworkError -> {
                                // If the archive fetch fails, the items already fetched are
                                // dropped, only the failure is posted, and pagingData is left
                                // unchanged.
                                draveNorData.postValue(
                                    LoadingState(
                                        Status.FAILED,
                                        null,
                                        null,
                                        archiveResponse
                                    ))
                            }
                            is ResultWrapper.GenericError -> {
                                draveNorData.postValue(
                                    LoadingState(Status.FAILED, null, archiveResponse, null))
                            }
                        }
                    }
                }
                is ResultWrapper.NetworkError -> {
                    // Failures never update pagingData, so it keeps the last successful position.
                    draveNorData.postValue(LoadingState(Status.FAILED, null, null, result))
                }
                is ResultWrapper.GenericError -> {
                    draveNorData.postValue(LoadingState(Status.FAILED, null, result, null))
                }
            }
        }
    }

    fun observeDraveNorData(): MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>> {
        return draveNorData
    }

    fun observePagingData(): MutableLiveData<PagingState> {
        return pagingData
    }

    /**
     * Detaches the fragment's observers, then posts an empty SUCCESS so that a later observer is
     * not handed the last result again.
     */
    fun removeObserver(fragment: SpinFragment) {
        observeDraveNorData().removeObservers(fragment)
        draveNorData.postValue(LoadingState(Status.SUCCESS, null, null, null)) // Resetting state
    }
}

/*
 * Loads one page of DraveNor items through Spin2WinRepository and publishes the outcome through
 * two LiveData values. getDraveNorList first emits RUNNING, then fetches from the recent or the
 * archive source depending on the fetch type. When a VIEW_MORE page comes back short, it tops the
 * page up from archive page 0 before emitting SUCCESS. Callers follow the results through
 * observeDraveNorData and observePagingData.
 */
package com.velravio.spin2win.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PagingState
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.spin2win.data.Spin2WinRepository
import com.velravio.spin2win.model.DraveNorItem
import kotlinx.coroutines.launch

class DraveNorViewModel : ViewModel() {
    private val repository = Spin2WinRepository

    /**
     * Status of the latest request; data is non-null only in the SUCCESS states set below.
     */
    private val draveNorState = MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>>()
    /**
     * Written only on success, so after a failure it still describes the last page that loaded.
     */
    private val pagingState = MutableLiveData<PagingState>()

    fun getDraveNorList(page : Int, size: Int, type: PagingFetchType = PagingFetchType.VIEW_MORE) {
        val DEFAULT_ERROR_CODE = -2
        viewModelScope.launch {
            draveNorState.value = LoadingState(Status.RUNNING, data = null, error = null, networkError = null)
            val result = if(type == PagingFetchType.VIEW_MORE) repository.getDraveNor(page, size)
            else repository.getArchiveDraveNor(page, size)
            when (result) {
                is ResultWrapper.Success -> {
                    // Any archive fetch counts as complete whatever its length; for VIEW_MORE with
                    // size 10, 10 or more items pass, while 4 items go to the top-up branch.
                    if((result.value.data?.size ?: 0) >= size || type != PagingFetchType.VIEW_MORE) {
                        pagingState.value = PagingState(page, size, type)
                        draveNorState.value = LoadingState(Status.SUCCESS, data = result.value, error = null, networkError = null)
                    } else {
                        // Not enough recent entries: fill the rest of the page from the archive
                        val requiredSize = size - (result.value.data?.size ?: 0)
                        // With size 10 and 4 recent items, requiredSize is 6, so archive page 0 is
                        // asked for 6 items.
                        val archiveResult = repository.getArchiveDraveNor(0, requiredSize)
                        when(archiveResult) {
                            is ResultWrapper.Success -> {
                                val result1 = result.value.data?.toMutableList() ?: mutableListOf()
                                result1?.addAll(archiveResult.value.data?.toMutableList() ?: mutableListOf())
                                // The merged list, recent items first and then archive items,
                                // replaces the data inside the recent response before it is
                                // published.
                                result.value.data = result1?.toList()
                                // Records the archive request (page 0, requiredSize) rather than
                                // the recent page the caller asked for.
                                pagingState.value = PagingState(0, requiredSize, PagingFetchType.ARCHIVE_MORE)
                                draveNorState.value = LoadingState(Status.SUCCESS, data = result.value, error = null, networkError = null)

                            }
                            is ResultWrapper.GenericError -> {
                                // The recent items already fetched are dropped, and pagingState
                                // keeps its earlier value.
                                draveNorState.value = LoadingState(Status.FAILED, data = null, error = archiveResult, networkError = null)
                            }
                            is ResultWrapper.NetworkError -> {
                                draveNorState.value = LoadingState(Status.FAILED, data = null, error = null, networkError = archiveResult)
                            }
                        }
                    }
                }
                is ResultWrapper.GenericError -> {
                    draveNorState.value = LoadingState(Status.FAILED, data = null, error = result, networkError = null)
                }
                is ResultWrapper.NetworkError -> {
                    // Unlike an archive network error, this one also fills error, using
                    // code -2 and a null second argument.
                    val networkError = ResultWrapper.GenericError(
                        DEFAULT_ERROR_CODE,
                        null
                    )
                    draveNorState.value = LoadingState(Status.FAILED, data = null, error = networkError, networkError = result)
                }
            }
        }
    }

    /**
     * Returns the MutableLiveData itself, not a read-only view.
     */
    fun observeDraveNorData() = draveNorState

    fun observePagingData() = pagingState
}

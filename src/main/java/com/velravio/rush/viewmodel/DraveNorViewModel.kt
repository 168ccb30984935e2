/*
 * Loads one page of DraveNor items and publishes the result through two LiveData holders: one
 * holds a loading state wrapping the HTTP response or error, and the other holds the paging
 * position that applies next. A VIEW_MORE request reads the regular list. When that list comes
 * back short, it fills the page from the start of the archive and publishes one merged response.
 * Any other fetch type reads the archive directly.
 */
package com.velravio.rush.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PagingState
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.rush.data.RushRepository
import com.velravio.rush.model.response.DraveNorItem
import kotlinx.coroutines.launch

class DraveNorViewModel : ViewModel() {

    var repository = RushRepository
    private var draveNorData = MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>>()
    private var pagingData = MutableLiveData<PagingState>()

    /**
     * This runs on viewModelScope, so it stops when the ViewModel is cleared. RUNNING is posted
     * first so observers can show progress before any request returns.
     */
    fun getDraveNorList(page: Int, pageSize: Int, type: PagingFetchType = PagingFetchType.VIEW_MORE) {
        viewModelScope.launch {
            draveNorData.value = LoadingState(Status.RUNNING, null, null, null)
            val firstResult = when (type) {
                PagingFetchType.VIEW_MORE -> {
                    repository.getDraveNor(page, pageSize)
                }
                else -> repository.getArchiveDraveNor(page, pageSize)
            }
            when (firstResult) {
                is ResultWrapper.Success -> {
                    val firstData = firstResult.value.data
                    // A full page, or any archive fetch, is published unchanged. Null data counts
                    // as zero items here.
                    if ((firstData?.size ?: 0) >= pageSize || type != PagingFetchType.VIEW_MORE) {
                        pagingData.value = PagingState(page, pageSize, type)
                        draveNorData.value = LoadingState(Status.SUCCESS, firstResult.value, null, null)
                    } else {
                        // Fill the rest of the page from the archive
                        val limitSub = pageSize - (firstData?.size ?: 0)
                        when (val secondResult = repository.getArchiveDraveNor(0, limitSub)) {
                            is ResultWrapper.Success -> {
                                // Regular items come first and archive items after them. The
                                // merged list replaces the archive response's data, so only one
                                // response is published.
                                val totalTempData: MutableList<DraveNorItem>? = firstData?.toMutableList() ?: mutableListOf()
                                secondResult.value.data?.let {
                                    totalTempData?.addAll(it)
                                }
                                secondResult.value.data = totalTempData?.toList()
                                // Paging switches to the archive, starting at page 0 with the
                                // limitSub size used for this top-up.
                                pagingData.value = PagingState(0, limitSub, PagingFetchType.ARCHIVE_MORE)
                                draveNorData.value = LoadingState(Status.SUCCESS, secondResult.value, null, null)
                            }
                            is ResultWrapper.NetworkError -> {
                                draveNorData.value = LoadingState(Status.FAILED, null, null, secondResult)
                            }
                            else -> {
                                draveNorData.value = LoadingState(
                                    Status.FAILED,
                                    null,
                                    secondResult as ResultWrapper.GenericError,
                                    null
                                )
                            }
                        }
                    }
                }
                is ResultWrapper.NetworkError -> {
                    // A failed first request reports both a GenericError with code -2 and the
                    // NetworkError itself. A failed archive top-up above carries only the
                    // NetworkError.
                    draveNorData.value = LoadingState(Status.FAILED, null, ResultWrapper.GenericError(-2, null), firstResult)
                }
                else -> {
                    draveNorData.value = LoadingState(Status.FAILED, null, firstResult as ResultWrapper.GenericError, null)
                }
            }
        }
    }

    fun observeDraveNorData() = draveNorData

    fun observePagingData() = pagingData
}

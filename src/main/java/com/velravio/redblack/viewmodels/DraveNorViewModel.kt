/*
 * Fetches one page of DraveNor items in viewModelScope, picking the live or the archive repository
 * call by fetch type, and publishes RUNNING followed by one SUCCESS or FAILED LoadingState. A
 * short live page is topped up from the archive and the two lists are merged, with the archive
 * paging position sent on a second LiveData. removeObserver detaches a fragment and resets the
 * item stream.
 */
package com.velravio.redblack.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PagingState
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.redblack.remote.models.DraveNorItem
import com.velravio.redblack.repositories.RedBlackRepository
import com.velravio.redblack.views.fragments.RedBlackFragment
import kotlinx.coroutines.launch

internal class DraveNorViewModel : ViewModel() {
    private var repository = RedBlackRepository
    /**
     * LoadingState slots are filled by position as (status, data, generic error, network error)
     * throughout this file.
     */
    private var draveNorLiveData: MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>> = MutableLiveData()
    private var pagingLiveData: MutableLiveData<PagingState> = MutableLiveData()

    fun getDraveNorList(
        pageNumber: Int,
        pageSize: Int,
        type: PagingFetchType = PagingFetchType.VIEW_MORE
    ) {
        viewModelScope.launch {
            draveNorLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            // Every fetch type except VIEW_MORE goes straight to the archive endpoint.
            val draveNorResponse: ResultWrapper<HTTPResponse<List<DraveNorItem>>> = if (type != PagingFetchType.VIEW_MORE) {
                repository.getArchiveDraveNor(pageNumber, pageSize)
            } else {
                repository.getDraveNor(pageNumber, pageSize)
            }

            when (draveNorResponse) {
                is ResultWrapper.Success -> {
                    // Counts how far the live page fell short, and a null data list counts as zero
                    // items. Example: pageSize 10 with 7 items returned gives 3, which is then
                    // requested from the archive.
                    val remainingSize = pageSize - (draveNorResponse.value.data?.size ?: 0)
                    // A short "view more" page is topped up from the archive
                    if (remainingSize > 0 && type == PagingFetchType.VIEW_MORE) {
                        val archiveResponse = repository.getArchiveDraveNor(0, remainingSize)
                        if (archiveResponse is ResultWrapper.Success) {
                            val mergeList = draveNorResponse.value.data?.toMutableList() ?: mutableListOf()
                            archiveResponse.value.data?.let { mergeList?.addAll(it.toMutableList()) }
                            // The merged list, with live items first, replaces the archive
                            // response's data. The response that gets published is therefore the
                            // archive response object carrying the combined list.
                            archiveResponse.value.data = mergeList?.toList()
                            // Tells the view where archive paging continues, for example (0, 3,
                            // ARCHIVE_MORE) after a live page that returned 7 of 10 items.
                            pagingLiveData.value = PagingState(0, remainingSize, PagingFetchType.ARCHIVE_MORE)
                            draveNorLiveData.value = LoadingState(Status.SUCCESS, archiveResponse.value, null, null)
                        } else {
                            // If the top-up fails, the live items already fetched are not
                            // published; only the failure is.
                            if(archiveResponse is ResultWrapper.NetworkError)
                                draveNorLiveData.value = LoadingState(Status.FAILED, null, null, archiveResponse)
                            else {
                                draveNorLiveData.value = LoadingState(Status.FAILED, null, archiveResponse as ResultWrapper.GenericError, null)
                            }
                        }
                    } else {
                        pagingLiveData.value = PagingState(pageNumber, pageSize, type)
                        draveNorLiveData.value = LoadingState(Status.SUCCESS, draveNorResponse.value, null, null)
                    }
                }
                is ResultWrapper.NetworkError -> {
                    // A live network failure also fills the generic-error slot with code -2, which
                    // the other failure branches do not do.
                    draveNorLiveData.value = LoadingState(
                        Status.FAILED, null, ResultWrapper.GenericError(-2, null), draveNorResponse
                    )
                }
                else -> {
                    draveNorLiveData.value = LoadingState(Status.FAILED, null, draveNorResponse as ResultWrapper.GenericError, null)
                }
            }
        }
    }

    fun observeDraveNorData(): MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>> {
        return draveNorLiveData
    }

    fun observePagingData(): MutableLiveData<PagingState> {
        return pagingLiveData
    }

    /**
     * Detaches every observer registered with this fragment as lifecycle owner, then overwrites
     * the stored value with an empty SUCCESS. An observer attached later therefore receives that
     * empty state instead of the last fetch result.
     */
    fun removeObserver(fragment: RedBlackFragment) {
        observeDraveNorData().removeObservers(fragment)
        draveNorLiveData.value = LoadingState(Status.SUCCESS, null, null, null)
    }
}

/*
 * Loads one page of DraveNor items through LorriTecRepository on viewModelScope. It publishes the
 * request's loading, success or failure state on one LiveData and the page position it served on
 * another. A VIEW_MORE request reads current entries, and any other type reads the archive. When a
 * VIEW_MORE page comes back short, the gap is filled from archive page 0 and the paging state
 * switches to ARCHIVE_MORE.
 */
package com.velravio.lorritec.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PagingState
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lorritec.remote.models.DraveNorItem
import com.velravio.lorritec.repositories.LorriTecRepository
import kotlinx.coroutines.launch

internal class DraveNorViewModel : ViewModel() {

    private val repository = LorriTecRepository
    /**
     * Gets RUNNING at the start of each call, then exactly one SUCCESS or FAILED from whichever
     * branch completes.
     */
    private val draveNorLiveData =
        MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>>()
    /**
     * Posted only on success, so after a failed call it still holds the position of the last page
     * that was delivered.
     */
    private val pagingLiveData = MutableLiveData<PagingState>()
    fun getDraveNorList(
        page: Int, pageSize: Int, type: PagingFetchType = PagingFetchType.VIEW_MORE
    ) {
        viewModelScope.launch {
            // postValue hands values to the main thread, and if SUCCESS or FAILED is posted before
            // it is dispatched, observers see only the later value.
            draveNorLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            val draveNor = if (type == PagingFetchType.VIEW_MORE) {
                repository.getDraveNor(page, pageSize)
            } else {
                repository.getArchiveDraveNor(page, pageSize)
            }
            when (draveNor) {
                is ResultWrapper.Success -> {
                    // A response without data counts as zero items, so for VIEW_MORE it still
                    // triggers the archive fill.
                    val size: Int = draveNor.value.data?.size ?: 0

                    // Too few current entries for a full page: fill the rest from the archive
                    if ((size < pageSize) && (type == PagingFetchType.VIEW_MORE)) {
                        // With pageSize 20 and 12 current items, newSize is 8 and archive page 0
                        // is requested with size 8.
                        val newSize = pageSize - size
                        val archiveBitHistory = repository.getArchiveDraveNor(0, newSize)
                        when (archiveBitHistory) {
                            is ResultWrapper.Success -> {
                                // The merged list puts current items first, then archive items,
                                // and stays empty if neither response has data.
                                val list = draveNor.value.data?.toMutableList() ?: mutableListOf()
                                archiveBitHistory.value.data?.let { list?.addAll(it.toMutableList()) }
                                // The merged list is written into the archive response, so its
                                // other fields are what observers receive.
                                archiveBitHistory.value.data = list
                                // The recorded position describes the archive read (page 0,
                                // newSize), not the current-entries page that was requested.
                                pagingLiveData.postValue(
                                    PagingState(
                                        0,
                                        newSize,
                                        PagingFetchType.ARCHIVE_MORE
                                    )
                                )
                                draveNorLiveData.postValue(
                                    LoadingState(
                                        Status.SUCCESS,
                                        archiveBitHistory.value,
                                        null,
                                        null
                                    )
                                )
                            }
                            is ResultWrapper.NetworkError -> {
                                // A network failure in the archive fill discards the current items
                                // already fetched and reports a GenericError with code -2, with
                                // the raw wrapper as the fourth argument.
                                val errorCode = ResultWrapper.GenericError(-2, null)
                                ResultWrapper.GenericError(-2, null)
                                draveNorLiveData.postValue(
                                    LoadingState(
                                        Status.FAILED,
                                        null,
                                        errorCode,
                                        archiveBitHistory
                                    )
                                )
                            }
                            else -> {
                                // Any other archive result is passed on as the error and carries
                                // no data.
                                draveNorLiveData.postValue(
                                    LoadingState(
                                        Status.FAILED,
                                        null,
                                        archiveBitHistory as ResultWrapper.GenericError,
                                        null
                                    )
                                )
                            }
                        }
                    } else {
                        // A full VIEW_MORE page, or any archive request, is published with the
                        // page, size and type that the caller passed.
                        pagingLiveData.postValue(PagingState(page, pageSize, type))
                        draveNorLiveData.postValue(
                            LoadingState(Status.SUCCESS, draveNor.value, null, null)
                        )
                    }

                }
                is ResultWrapper.NetworkError -> {
                    // A network failure on the first request becomes a GenericError with code -2,
                    // with the raw wrapper kept alongside it.
                    val errorCode = ResultWrapper.GenericError(-2, null)
                    ResultWrapper.GenericError(-2, null)
                    draveNorLiveData.postValue(
                        LoadingState(
                            Status.FAILED,
                            null,
                            errorCode,
                            draveNor
                        )
                    )
                }
                else -> {
                    // Any other first-request result is passed on directly as the error.
                    draveNorLiveData.postValue(
                        LoadingState(
                            Status.FAILED,
                            null,
                            draveNor as ResultWrapper.GenericError,
                            null
                        )
                    )
                }
            }
        }
    }


    /**
     * Returns the same instance on every call, so all observers share one stream.
     */
    fun observeDraveNorData(): MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>> =
        draveNorLiveData

    fun observePagingData(): MutableLiveData<PagingState> = pagingLiveData

}

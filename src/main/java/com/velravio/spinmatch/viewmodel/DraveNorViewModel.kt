/*
 * Fetches bet history from SpinMatchRepository inside viewModelScope, gives every wheel draw, bet
 * config and result a colour resource, and publishes the outcome through two LiveData holders.
 * getDraveNorList first posts RUNNING to draveNorState and then a SUCCESS or FAILED value.
 * pagingState is written only on success, just before the matching SUCCESS value. Callers read
 * both holders through observeDraveNorData and observePagingData. A network error is reported as a
 * GenericError with code -2, with the original error carried alongside it.
 */
package com.velravio.spinmatch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PagingState
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.sglibrary.R
import com.velravio.spinmatch.data.SpinMatchRepository
import com.velravio.spinmatch.model.response.DraveNorItem
import kotlinx.coroutines.launch

/**
 * Loads one page of bet history. When the live history returns fewer rows than asked for, the gap
 * is filled from the start of the archive. The outcome goes to draveNorState, and the query that
 * produced it goes to pagingState.
 */
internal class DraveNorViewModel : ViewModel() {

    /**
     * Bound to SpinMatchRepository directly, with no constructor parameter, so it cannot be
     * swapped in from outside.
     */
    private val spinMatchRepository: SpinMatchRepository = SpinMatchRepository
    /**
     * Carries the loading status and the response on success. On failure it carries a GenericError
     * in the third slot and any NetworkError in the fourth.
     */
    private val draveNorState =
        MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>>()
    /**
     * Records the page, size and fetch type behind the last successful result. After an archive
     * top-up it holds the archive query, not the caller's arguments.
     */
    private val pagingState = MutableLiveData<PagingState>()

    /**
     * Matches exact, case-sensitive names, so null, "no match" and any other string, such as
     * "Blue", all give white. "Free Spin" is a key this class passes for free-spin results.
     */
    private fun getColorCode(colorName: String?): Int {
        return when (colorName) {
            "blue" -> R.color.sg_spin_match_blue
            "green" -> R.color.sg_spin_match_green
            "yellow" -> R.color.sg_spin_match_yellow
            "orange" -> R.color.sg_spin_match_orange
            "pink" -> R.color.sg_spin_match_pink
            "Free Spin" -> R.color.free_spin_history_color
            "no match" -> R.color.white
            else -> R.color.white
        }
    }

    /**
     * type chooses the source. VIEW_MORE reads live history and may top up from the archive; any
     * other value reads the archive for page and size with no top-up. Results arrive only through
     * draveNorState, and each call launches its own coroutine, so updates from overlapping calls
     * can interleave.
     */
    fun getDraveNorList(
        page: Int,
        size: Int,
        type: PagingFetchType = PagingFetchType.VIEW_MORE
    ) {
        viewModelScope.launch {
            // Posted before the request so observers can show progress. viewModelScope runs on the
            // main thread, so assigning value directly is allowed.
            draveNorState.value = LoadingState(Status.RUNNING, null, null, null)

            val draveNorRequest =
                if (type == PagingFetchType.VIEW_MORE) {
                    spinMatchRepository.getDraveNor(page, size)
                } else {
                    spinMatchRepository.getArchiveDraveNor(page, size)
                }

            when (draveNorRequest) {
                is ResultWrapper.Success -> {
                    val draveNorResponse = draveNorRequest

                    // compare result size with paging query size
                    val responseSize = draveNorResponse.value.data?.size ?: 0

                    // Create local mutable list for further processing
                    val draveNorValue =
                        draveNorResponse.value.data?.toMutableList() ?: mutableListOf()

                    // Sets colour codes on the response items in place. toMutableList copies only
                    // the list, so draveNorValue holds these same items and sees the codes.
                    draveNorResponse.value.data?.forEach { history ->
                        history.wheel1Draw.colourCode =
                            getColorCode(history.wheel1Draw.colour)
                        history.wheel2Draw.colourCode =
                            getColorCode(history.wheel2Draw.colour)
                        // When bet details are null, no bet config is coloured.
                        history.individualBetDetails?.forEach {
                            it.betConfig.colourCode =
                                getColorCode(it.betConfig.colour)
                        }
                        // A free spin overrides the result colour, whatever colour the result
                        // itself carries.
                        if (history.result.isFreeSpin) {
                            history.result.colourCode =
                                getColorCode("Free Spin")
                        } else {
                            history.result.colourCode =
                                getColorCode(history.result.colour)
                        }
                    }

                    // With size 10 and 4 live rows, the archive is asked for page 0 with 6 rows,
                    // so up to 10 rows are shown. A null or empty live list asks the archive for
                    // the whole size.
                    if (responseSize < size && type == PagingFetchType.VIEW_MORE) {
                        // Request data from archive to fulfill overall size
                        val remainingArchiveListSize = size - responseSize
                        when (
                            val draveNorArchiveViewMoreRequest = spinMatchRepository.getArchiveDraveNor(
                                0,
                                remainingArchiveListSize
                            )
                        ) {
                            is ResultWrapper.Success -> {
                                // If the archive data is null, the merged list holds only the live
                                // rows.
                                val archiveMoreList =
                                    draveNorArchiveViewMoreRequest.value.data?.toMutableList()

                                // Archive rows get the same colouring as live rows.
                                // result.colourCode is set and then set again by the free-spin
                                // check, so that check decides the final value.
                                archiveMoreList?.forEach { history ->
                                    history.wheel1Draw.colourCode =
                                        getColorCode(history.wheel1Draw.colour)
                                    history.wheel2Draw.colourCode =
                                        getColorCode(history.wheel2Draw.colour)
                                    history.result.colourCode =
                                        getColorCode(history.result.colour)
                                    history.individualBetDetails?.forEach {
                                        it.betConfig.colourCode =
                                            getColorCode(it.betConfig.colour)
                                    }
                                    if (history.result.isFreeSpin) {
                                        history.result.colourCode =
                                            getColorCode("Free Spin")
                                    } else {
                                        history.result.colourCode =
                                            getColorCode(history.result.colour)
                                    }
                                }

                                // Archive rows go after the live rows, so live entries stay first.
                                archiveMoreList?.let { draveNorValue?.addAll(it) }
                                // The archive response object is the one published, now carrying
                                // the merged rows.
                                draveNorArchiveViewMoreRequest.value.data =
                                    draveNorValue?.toList()

                                // Reports the archive query (page 0, the missing count,
                                // ARCHIVE_MORE) rather than the caller's page and size.
                                pagingState.value =
                                    PagingState(
                                        0,
                                        remainingArchiveListSize,
                                        PagingFetchType.ARCHIVE_MORE
                                    )

                                draveNorState.value =
                                    LoadingState(
                                        Status.SUCCESS,
                                        draveNorArchiveViewMoreRequest.value,
                                        null,
                                        null
                                    )
                            }

                            is ResultWrapper.GenericError -> {
                                // A failed top-up publishes FAILED with no rows, so the live rows
                                // already fetched are not shown.
                                draveNorState.value =
                                    LoadingState(
                                        Status.FAILED,
                                        null,
                                        draveNorArchiveViewMoreRequest,
                                        null
                                    )
                            }

                            is ResultWrapper.NetworkError -> {
                                draveNorState.value =
                                    LoadingState(
                                        Status.FAILED,
                                        null,
                                        ResultWrapper.GenericError(-2, null),
                                        draveNorArchiveViewMoreRequest
                                    )
                            }
                        }
                    } else {
                        // Reached when the live result filled the page or the archive was queried
                        // directly, so paging state repeats the caller's arguments.
                        pagingState.value =
                            PagingState(page, size, type)

                        draveNorState.value =
                            LoadingState(Status.SUCCESS, draveNorResponse.value, null, null)
                    }
                }

                is ResultWrapper.NetworkError -> {
                    // The NetworkError goes in the fourth slot. The third slot gets GenericError
                    // code -2 with no body, so observers that read only the third slot still see a
                    // failure.
                    draveNorState.value =
                        LoadingState(
                            Status.FAILED,
                            null,
                            ResultWrapper.GenericError(-2, null),
                            draveNorRequest
                        )
                }

                is ResultWrapper.GenericError -> {
                    draveNorState.value =
                        LoadingState(Status.FAILED, null, draveNorRequest, null)
                }
            }
        }
    }

    /**
     * Returns the mutable holder itself, so callers can both observe it and overwrite its value.
     */
    fun observeDraveNorData(): MutableLiveData<LoadingState<HTTPResponse<List<DraveNorItem>>>> {
        return draveNorState
    }

    /**
     * Same as above: callers get the writable paging holder, not a read-only view.
     */
    fun observePagingData(): MutableLiveData<PagingState> {
        return pagingState
    }
}

/*
 * Holds the state for a Pix deposit screen, with one MutableStateFlow per backend query, each
 * exposed read-only and starting at Result.Loading. Callback-style use case calls pass their
 * result through twin before storing it, flow-style calls are collected into their state with
 * asResult in viewModelScope, and pixTrade and getDepositHistoryStatus return LiveData instead of
 * storing anything. The dropdown selection decides a PixValueType, which rebuilds valueViewState,
 * and validateInput then only copies validity and error onto that state. So selectDropdown or
 * selectDefault should run before input is validated. Otherwise valueType is null and any
 * non-empty text counts as valid.
 */
package com.elnetia.android.brimetix.viewmodel

import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.velrivio.data.PixKeyTypeItem
import com.elnetia.android.brimetix.velrivio.data.PixPendingItem
import com.elnetia.android.brimetix.velrivio.data.PixStatus
import com.elnetia.android.brimetix.velrivio.data.PixValueType
import com.elnetia.android.brimetix.velrivio.data.PixValueViewState
import com.elnetia.extensions.replaceAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import velrivio.usecase.VelriVioUseCase

class PixViewModel(private val velriVioUseCase: VelriVioUseCase) : ViewModel() {

    /**
     * Set only by applyValueType, and null until then or whenever PixValueType.from yields null
     * for the selected code.
     */
    private var valueType: PixValueType? = null

    var selectedDropdown: DropdownData? = null
        private set

    // Placeholder dropdown entry with empty code and title
    private val defaultDropdownItem by lazy {
        object : DropdownData {
            override val code: String = ""
            override val title: String = ""
            override val flag: String? = null
            override val isDefault: Boolean = false
            override var selected: Boolean = false
        }
    }

    private val keyTypesState = MutableStateFlow<Result<List<PixKeyTypeItem>>>(Result.Loading)
    val keyTypeStateFlow = keyTypesState.asStateFlow()

    private val cpfState = MutableStateFlow<Result<BaseResponse<PixCpfData>>>(Result.Loading)
    val cpfStateFlow = cpfState.asStateFlow()

    private val cydaNexState =
        MutableStateFlow<Result<BaseResponse<CydaNexResponse>>>(Result.Loading)
    val cydaNexStateFlow = cydaNexState.asStateFlow()

    private val pixStatusState = MutableStateFlow<Result<PixStatus>>(Result.Loading)
    private val pixStatusStateFlow = pixStatusState.asStateFlow()

    @Suppress("unused")
    private val secondaryStatusState = MutableStateFlow<Result<PixStatus>>(Result.Loading)

    @Suppress("unused")
    private val secondaryStatusStateFlow = secondaryStatusState.asStateFlow()

    private val pendingItemsState =
        MutableStateFlow<Result<List<PixPendingItem>>>(Result.Loading)
    val pendingStateFlow = pendingItemsState.asStateFlow()

    private val reconfirmState =
        MutableStateFlow<Result<BaseResponse<CryptoReconfirmStatus>>>(Result.Loading)
    val reconfirmStatusState = reconfirmState.asStateFlow()

    private val depositHistory =
        MutableStateFlow<Result<BaseResponse<DepositHistoryStatusData>>>(Result.Loading)
    val depositHistoryState = depositHistory.asStateFlow()

    private val valueViewState: MutableStateFlow<PixValueViewState> =
        MutableStateFlow(PixValueViewState())
    val valueViewStateFlow: Flow<PixValueViewState> = valueViewState

    private val keyTypeItems = mutableListOf<PixKeyTypeItem>()

    /**
     * Rebuilds a Success around the same data, passes a Failure through as is, and maps Loading to
     * the Loading object, so every callback result lands in its state flow as a Result of the same
     * type.
     */
    private fun <T> Result<T>.twin(): Result<T> =
        when (this) {
            is Result.Success -> Result.Success(data)
            is Result.Failure -> this
            is Result.Loading -> Result.Loading
        }

    /**
     * Replaces the whole view state instead of copying it, so an error or invalid flag left from
     * the previous type is cleared. With no type, it falls back to plain text input that is
     * editable, with no prefix and no account-number value.
     */
    private fun applyValueType(data: DropdownData?) {
        valueType = PixValueType.from(data?.code)
        valueViewState.value = PixValueViewState(
            isValid = true,
            inputType = valueType?.inputType ?: InputType.TYPE_CLASS_TEXT,
            hint = valueType?.hint,
            error = null,
            isEditable = valueType?.isEditable ?: true,
            useAccountNumberAsValue = valueType?.useAccountNumberAsValue ?: false,
            showPrefix = valueType?.showPrefix ?: false
        )
    }

    /**
     * Picks the isDefault entry first, then the one coded "CPF", then the first item. For example,
     * [EMAIL, CPF] with no default selects CPF. An empty list returns null and leaves the current
     * selection untouched.
     */
    fun selectDefault(list: List<DropdownData>): DropdownData? {
        val data = list.firstOrNull { it.isDefault }
            ?: list.firstOrNull { it.code == "CPF" }
            ?: list.firstOrNull()
        data?.let { selectDropdown(it) }
        return data
    }

    // ── values ───────────────────────────────────────────────────────

    fun fetchCpfData(uid: String) {
        // The use case delivers its result through this callback, and the state flow keeps only
        // the latest one.
        velriVioUseCase.getPixCpf(viewModelScope, uid) { result ->
            cpfState.update { result.twin() }
        }
    }

    fun fetchPendingItems(total: Int, uid: String) {
        velriVioUseCase.getPixPendingDeposit(viewModelScope, total, uid) { result ->
            pendingItemsState.update { result.twin() }
        }
    }

    fun fetchKeyTypes() {
        velriVioUseCase.getVelriVioData(viewModelScope) { result ->
            keyTypesState.update { result.twin() }
        }
    }

    fun fetchTradeStatus(uid: String, tradeId: String) {
        velriVioUseCase.getQrCodeInfo(viewModelScope, uid, tradeId) { result ->
            cydaNexState.update { result.twin() }
        }
    }

    /**
     * Each emission of asResult replaces reconfirmState. Every call starts another collector in
     * viewModelScope, and nothing here cancels earlier ones.
     */
    fun fetchReconfirmStatus(currency: String) {
        velriVioUseCase.getReconfirmStatus(currency).asResult()
            .onEach { result -> reconfirmState.update { result } }
            .launchIn(viewModelScope)
    }

    /**
     * Same collection pattern as fetchReconfirmStatus, writing into depositHistory.
     */
    fun fetchDepositHistoryStatus(channel: Int, uid: String) {
        velriVioUseCase.getDepositHistoryStatus(channel, uid).asResult()
            .onEach { result -> depositHistory.update { result } }
            .launchIn(viewModelScope)
    }

    /** A one-shot status request: Loading first, then the result. */
    fun getDepositHistoryStatus(
        channel: Int,
        uid: String,
    ): LiveData<Result<BaseResponse<DepositHistoryStatusData>>> =
        velriVioUseCase.getDepositHistoryStatus(channel, uid).asResult()
            .asLiveData(viewModelScope.coroutineContext)

    /** Starts a Pix trade for the bound CPF: Loading first, then the trade response. */
    fun pixTrade(
        channel: Int,
        byCrypto: Boolean,
        couponId: String?,
        amount: String,
        taxNo: String,
        id2: String,
    ): LiveData<Result<BaseResponse<CydaNexResponse>>> =
        velriVioUseCase.pixTrade(channel, byCrypto, couponId, amount, taxNo, id2).asResult()
            .asLiveData(viewModelScope.coroutineContext)

    // ── state mutations ──────────────────────────────────────────────

    fun validateInput(newValue: String) {
        val validType = valueType
        // A null type or a type without a validator treats any text as passing.
        val isValid = validType?.validator?.isValid(newValue) ?: true
        // Empty text is marked invalid but gets no error, so the field shows nothing while blank.
        // For example, "" gives isValid false and error null, while "abc" rejected by the
        // validator gives isValid false and the type's validationErrorRes.
        valueViewState.value = valueViewState.value.copy(
            isValid = newValue.isNotEmpty() && isValid,
            error = if (newValue.isNotEmpty() && !isValid) {
                valueType?.validationErrorRes
            } else null
        )
    }

    fun selectDropdown(data: DropdownData?) {
        // Null is accepted and resets the view state to the untyped defaults through
        // applyValueType.
        selectedDropdown = data
        applyValueType(data)
    }

    fun addKeyTypes(list: List<PixKeyTypeItem>) {
        // markSelected works only on what this list holds, so key types must be added here before
        // selection is marked.
        keyTypeItems.replaceAll(list)
    }

    fun markSelected(data: DropdownData): List<DropdownData> {
        // Flags every item whose code equals data.code and clears all others. If two items share
        // that code, both end up selected.
        keyTypeItems.forEach { item -> item.selected = (item.code == data.code) }
        // Returns the ViewModel's own list rather than a copy, so later calls to addKeyTypes or
        // markSelected change what the caller holds.
        return keyTypeItems
    }
}

/*
 * Runs a transaction list screen. A pre-check flow loads the option setting and the first-deposit
 * flag once, and init waits for it to set the default date range before the first page load.
 * Category and date-range changes rebuild state and restart loading through initTxList. onLoadMore
 * appends pages, using the last trade id as a cursor, and onRefresh reloads after a short pause.
 * One job field keeps loads apart: initTxList and onRefresh cancel it, and onLoadMore does nothing
 * while it is active.
 */
package com.elnetia.android.transaction.ui.txlist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paybill.NewFeatureAlertUiState
import app.transaction.domain.VelroVioRepository
import app.util2.beginOfDate
import app.util2.daysBetween
import app.util2.endOfDate
import app.util2.isSameDay
import app.util2.toCalendar
import app.util3.Outcome2
import app.util3.ResourceResolver
import app.util3.StringResourceText
import com.elnetia.android.gp.R
import com.elnetia.android.transaction.domain.model.VelroVioOption
import com.elnetia.android.transaction.domain.model.VelroVioSetting
import com.elnetia.android.transaction.domain.model.TxCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import payment.usecase.CheckAuditStatusUseCase
import payment.usecase.GetFirstDepositStatusUseCase
import transaction.history.GetTxPageUseCase
import transaction.history.TxDateRangeNewFeatureAlertUseCase
import transaction.state.DateRangeEvent
import transaction.state.TxCategoryState
import transaction.state.TxDateRangeState
import transaction.state.TxListItem
import transaction.state.TxListState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TxListViewModel(
    private val getTxPageUseCase: GetTxPageUseCase,
    private val txVelroVioSettingRepository: VelroVioRepository,
    private val txDateRangeNewFeatureAlertUseCase: TxDateRangeNewFeatureAlertUseCase,
    private val checkAuditStatusUseCase: CheckAuditStatusUseCase,
    private val getFirstDepositStatusUseCase: GetFirstDepositStatusUseCase,
) : ViewModel() {

    /**
     * Fixed at construction as the end of the current day. Default ranges and the isLatest check
     * measure against it, so an instance kept past midnight still uses the earlier day.
     */
    private val today = Date().endOfDate()

    /**
     * Uses the device locale and formats only the display text of the range, for example
     * "05/03/24".
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault())


    private data class TxPreCheckState(
        val velroVioSetting: VelroVioSetting,
        val isFirstDeposit: Boolean,
    )

    /**
     * Started eagerly, so the repository and use case run once, when the ViewModel is created. The
     * value stays null until both return, and handlers that read .value do nothing in that window.
     */
    private val preCheckStateFlow: StateFlow<TxPreCheckState?> =
        flow {
            val velroVioSetting = txVelroVioSettingRepository.fetchVelroVio()
            val isFirstDeposit = getFirstDepositStatusUseCase.execute()
            emit(
                TxPreCheckState(
                    velroVioSetting = velroVioSetting,
                    isFirstDeposit = isFirstDeposit
                )
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The boolean is true exactly when the category is AllCategories; init and selectTxCategory
     * recompute it the same way.
     */
    private val _txCategory = MutableStateFlow(TxCategoryState(TxCategory.AllCategories, true))
    val txCategory = _txCategory.asStateFlow()

    /**
     * Placeholder range with empty display text, replaced by init once the pre-check arrives.
     */
    private val _dateRange = MutableStateFlow(TxDateRangeState(Date(), Date(), "", true))
    val dateRange = _dateRange.asStateFlow()

    private val _dateRangeEvents = MutableSharedFlow<DateRangeEvent>()
    val dateRangeEvents = _dateRangeEvents.asSharedFlow()

    private val _errorMessages = MutableSharedFlow<ResourceResolver>()
    val errorMessages = _errorMessages.asSharedFlow()

    /**
     * Waits for the first non-null pre-check, then forwards alert states observed for its first
     * option. preCheckStateFlow emits only one value here, so only one inner observation starts.
     */
    val newFeatureAlert: StateFlow<NewFeatureAlertUiState?> = flow {
        preCheckStateFlow.filterNotNull().collect { preCheck ->
            txDateRangeNewFeatureAlertUseCase.observeUiState(preCheck.velroVioSetting.first)
                .collect {
                    emit(it)
                }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val accountInfo = checkAuditStatusUseCase.observe()

    private val _txListState = MutableStateFlow<TxListState>(TxListState.Retry)
    val txListState = _txListState.asStateFlow()

    // region initialization-related

    /**
     * Initialize ViewModel with required parameters
     */
    fun init(transactionCategory: TxCategory) {
        _txCategory.value =
            TxCategoryState(transactionCategory, transactionCategory == TxCategory.AllCategories)
        viewModelScope.launch {
            // take(1) ends the collection after the first pre-check. Each call to init still
            // launches its own load.
            preCheckStateFlow.filterNotNull().take(1).collect { state ->
                val option = state.velroVioSetting.first
                // Start is the beginning of today minus (days - 1) days, and end is the end of
                // today. For example, days = 7 covers today plus the six days before it.
                val defaultStartDate = today.beginOfDate().time -
                        java.util.concurrent.TimeUnit.DAYS.toMillis((option.days - 1).toLong())
                val defaultEndDate = today.time
                _dateRange.value = buildDateRange(option, defaultStartDate, defaultEndDate)
                initTxList()
            }
        }
    }

    // endregion

    // region user-actions

    fun onClickTxCategory() {
        viewModelScope.launch {
            // Carries the current category so the popup can mark it.
            _dateRangeEvents.emit(DateRangeEvent.PopupEvent(_txCategory.value.category))
        }
    }

    /**
     * Handle date range selection from UI
     */
    fun onDateRangeSelected(startDate: Long, endDate: Long) {
        // Ignored until the pre-check has loaded; no range is stored and no load starts.
        preCheckStateFlow.value?.let { preCheck ->
            preCheck.velroVioSetting.first?.let { option ->
                _dateRange.value = buildDateRange(option, startDate, endDate)
                initTxList()
            }
        }
    }

    /**
     * Emit an event to choose a date range, starting from the current one
     */
    fun onClickDateRange() {
        preCheckStateFlow.value?.let { preCheck ->
            val dateRange = _dateRange.value

            viewModelScope.launch {
                // Sends the current bounds in milliseconds together with the whole setting, so the
                // picker can open on the present range.
                _dateRangeEvents.emit(
                    DateRangeEvent.ChooseDateRangeEvent(
                        Pair(dateRange.startDate.time, dateRange.endDate.time),
                        preCheck.velroVioSetting
                    )
                )
            }
        }
    }

    fun onCloseNewFeatureAlert() {
        viewModelScope.launch {
            txDateRangeNewFeatureAlertUseCase.dismissAlert()
        }
    }

    fun selectTxCategory(txCategory: TxCategory) {
        // Choosing the category already shown neither resets state nor reloads.
        if (txCategory == _txCategory.value.category) return
        _txCategory.value =
            TxCategoryState(txCategory, txCategory == TxCategory.AllCategories)
        initTxList()
    }

    /**
     * Initialize transaction list with current date range
     */
    fun initTxList() {
        // Cancelling the running load or load-more keeps a stale page from landing in the state
        // after the filters change.
        job?.cancel()
        _txListState.value = TxListState.Retry
        job = viewModelScope.launch {
            // Copies the dates when the coroutine runs, so later changes to _dateRange do not
            // touch this request.
            val dateRange = Pair(Date(_dateRange.value.startDate.time), Date(_dateRange.value.endDate.time))
            updateTxUiState(_txCategory.value.category, dateRange)
            // Clearing the job lets onLoadMore run again. This line is skipped if the coroutine is
            // cancelled.
            job = null
        }
    }

    fun onLoadMore() {
        if (job?.isActive == true)
            return
        // Load-more needs a shown Success list with at least one item; any other state is left
        // alone.
        val state = _txListState.value as? TxListState.Success ?: return
        if (state.dataItems.isEmpty())
            return
        job = viewModelScope.launch {
            // Waits 500 ms before requesting the next page.
            delay(500)
            val dateRange =
                Pair(Date(_dateRange.value.startDate.time), Date(_dateRange.value.endDate.time))
            // Passing the current state makes updateTxUiState use its items as the cursor and
            // prefix.
            updateTxUiState(_txCategory.value.category, dateRange, postState = state)
            job = null
        }
    }

    /**
     * Shared by initTxList, onLoadMore and onRefresh, so at most one tracked load runs at a time.
     */
    private var job: Job? = null

    fun onRefresh() {
        job?.cancel()
        // The state goes to Idle for the pause. The first page then replaces the list, since no
        // postState is given.
        _txListState.value = TxListState.Idle
        job = viewModelScope.launch {
            delay(500)
            val dateRange =
                Pair(Date(_dateRange.value.startDate.time), Date(_dateRange.value.endDate.time))
            updateTxUiState(_txCategory.value.category, dateRange)
            job = null
        }
        // The audit check runs in its own coroutine and is not tied to job, so cancelling a load
        // does not stop it.
        checkAuditStatus()
    }

    // endregion

    // region data-related

    fun checkAuditStatus() {
        viewModelScope.launch {
            checkAuditStatusUseCase.execute()
        }
    }

    /**
     * Build date range state with proper formatting
     */
    private fun buildDateRange(
        option: VelroVioOption,
        startDate: Long,
        endDate: Long
    ): TxDateRangeState {
        val startDateObj = Date(startDate)
        val endDateObj = Date(endDate)
        val dayDiff = endDateObj.daysBetween(startDateObj)
        val display = dateFormat.format(startDateObj) + "~" + dateFormat.format(endDateObj)
        // isLatest needs the end to fall on today and the span to equal option.days - 1 as counted
        // by daysBetween. The default range built by init has that span.
        val isLatest = today.toCalendar().isSameDay(endDateObj.toCalendar()) &&
                dayDiff == (option.days - 1)
        return TxDateRangeState(startDateObj, endDateObj, display, isLatest)
    }

    private suspend fun updateTxUiState(
        txCategory: TxCategory,
        dateRange: Pair<Date, Date>,
        postState: TxListState.Success? = null
    ) {
        // Keeps only Transaction items, which drops any LoadMore marker so it does not repeat
        // inside the merged list.
        val prevList = postState?.dataItems
            ?.filterIsInstance<TxListItem.Transaction>()
            .orEmpty()
        // These flags are ORed with each new page's flags, so once set on an earlier page they
        // stay set across appends.
        val shouldFixStatus = postState?.shouldFixStatus ?: false
        val shouldShowKycHint = postState?.shouldShowKycHint ?: false

        // On a first load or refresh prevList is empty, so lastTradeId is null.
        val res = getTxPageUseCase.getTxPage(
            txCategory,
            dateRange,
            lastTradeId = prevList.lastOrNull()?.record?.tradeId
        )
        when (res) {
            is Outcome2.SuccessOutcome -> {
                val txPage = res.value!!
                val finalShouldFixStatus = shouldFixStatus || txPage.shouldFixStatus
                val finalShouldShowKycHint = shouldShowKycHint || txPage.shouldShowKycHint
                val appendList = txPage.txList.map { TxListItem.Transaction(it) }

                if (appendList.isEmpty()) {
                    // An empty first page gives Loading when the first-deposit flag is true, and
                    // Empty otherwise.
                    if (prevList.isEmpty()) {
                        _txListState.value =
                            if (preCheckStateFlow.value?.isFirstDeposit == true)
                                TxListState.Loading
                            else
                                TxListState.Empty
                    } else
                        _txListState.value =
                            TxListState.Success(
                                prevList,
                                finalShouldFixStatus,
                                finalShouldShowKycHint
                            )
                } else {
                    val list = prevList + appendList
                    // a full page means more may follow, so a load-more item is appended
                    _txListState.value =
                        TxListState.Success(
                            dataItems = if (appendList.size == 20)
                                list + TxListItem.LoadMore
                            else
                                list,
                            shouldFixStatus = finalShouldFixStatus, shouldShowKycHint = finalShouldShowKycHint
                        )
                }
            }

            is Outcome2.ErrorOutcome -> {
                // A failed first page shows Error. A failed later page leaves the current Success,
                // marker included, unchanged and only emits a message, so load-more can be tried
                // again.
                if (prevList.isEmpty())
                    _txListState.value = TxListState.Error
                else
                    _errorMessages.emit(StringResourceText(R.string.common_feedback__something_went_wrong_please_try_again_later))
            }
        }
    }

    // endregion
}

/*
 * Runs a bank withdrawal screen. Typed amount and account text, the chosen bank and the chosen
 * saved account sit in mutable state flows, and the normalized amount, fee-subtracted balance
 * info, tax, amount validation and a combined "withdrawable" flag are derived from them. On
 * creation, initialize launches one-shot Remote fetches, separate from the Cache-policy flows the
 * screen observes. clickNext checks the inputs and audit status, looks up the account name for a
 * manually entered account, then emits a confirm event. requestWithdraw builds the request and
 * hands it to the withdraw UI process along with success and terminate callbacks. One-off actions
 * go out on separate single-event flows for dialogs, pin prompts and withdraw navigation.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import account.AccountHelper
import amount.AmountValidationResult
import app.withdrawal.NormalizedAmount
import amountusecase.NormalizeAmountUseCase
import android.util.Range
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import payment2.SealedCode
import assetsmapping.toSealedCode
import app.deposit3.BankInfo
import app.deposit3.TransactionType
import bankmapping.toBankInfo
import app.deposit2.ChannelType
import com.dorrimex.android.common.util.Results
import com.dorrimex.android.common.util.filterSuccess
import com.dorrimex.android.common.util.getApiErrorByCode
import com.dorrimex.android.common.util.mapResult
import com.dorrimex.android.common.util.waitResult
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.PayHintData
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.payment.transaction.presentation.model.TxSuccessParams
import com.elnetia.android.payment.withdraw.data.dto.WithdrawRequest
import com.elnetia.android.service.AssetsInfo
import commonevent.CommonUiEvent
import confirm.WithdrawConfirmParams
import country.CountryManager
import countryconfig.CountryConfig.Withdraw.BankCountryConfig
import dialogevent.dismissDialog
import dialogevent.showDeleteConfirmDialog
import dialogevent.showMessageDialog
import dialogevent.showSomethingWrongDialog
import dialogevent.showSwitchDialog
import flow.util.SingleEventSharedFlow
import fetch.FetchPolicy
import fetch.toRequestAmount
import itemmapping.toBankItem
import itemmapping.toSavedAccountItem
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import masking.AccountMasker
import patron.PatronRepository
import paymentconfig.PaymentBOConfigRepository
import pinaction.showSportyPinDialog
import pinevent.SportyPinEvent
import pinmapping.toWithdrawalPinStatus
import app.holder2.ServiceStatus
import pocket.PocketRepository
import submit.status.SubmissionStatus
import app.state3.SwitchPaymentItemListState
import app.state3.ToggleState
import timber.log.Timber
import withdrawevent.WithdrawFlowEvent
import withdrawflow.emitBankSuccess
import withdrawflow.emitTerminateEvent
import withdrawflow.emitWithdrawConfirm
import app.withdraw.CheckAuditStatusIsNormalUiProcess
import app.withdraw.WithdrawUiProcess
import app.state2.StateMarker
import payment.withdraw.usecase.GetFeeSubtractedWithdrawableBalanceInfoUseCase
import payment.withdraw.usecase.IsSavedBankAssetsLimitedUseCase
import payment.withdraw.usecase.ValidateWithdrawAmountUseCase

class WithdrawBankViewModel(
    private val getFeeSubtractedWithdrawableBalanceInfoUseCase: GetFeeSubtractedWithdrawableBalanceInfoUseCase,
    private val normalizeAmountUseCase: NormalizeAmountUseCase,
    private val validateWithdrawAmountUseCase: ValidateWithdrawAmountUseCase,
    private val isSavedBankAssetsLimitedUseCase: IsSavedBankAssetsLimitedUseCase,
    private val checkAuditStatusIsNormalUiProcess: CheckAuditStatusIsNormalUiProcess,
    private val withdrawUiProcess: WithdrawUiProcess,
    private val paymentBOConfigRepository: PaymentBOConfigRepository,
    private val pocketRepo: PocketRepository,
    private val patronRepository: PatronRepository,
    private val countryManager: CountryManager,
    private val accountHelper: AccountHelper,
) : ViewModel() {
    /**
     * Limits initMelvaRioState to one remote check. startPinCheck clears it to force another.
     */
    private var melvaRioChecked = false

    companion object {
        /**
         * Channel id used while a saved account is selected; channelIdFlow falls back to 0 for
         * manual entry.
         */
        private val SAVED_ASSET_CODE = ChannelType.SAVED_ASSET.code
    }

    /**
     * Built once at construction from the current country code, so account length bounds and every
     * feature toggle read below stay fixed for this view model's life.
     */
    private val bankCountryConfig = BankCountryConfig(countryManager.getCountryCode())

    /**
     * Starts as Idle(false) so the button is disabled until withdrawableStateFlow emits. clickNext
     * sets Finished during its lookup, and withdrawableStateFlow only overwrites Idle values, so
     * it cannot re-enable the button meanwhile.
     */
    private val _uiState = MutableStateFlow<ToggleState>(ToggleState.Idle(false))
    val uiState: Flow<ToggleState> = _uiState
    /**
     * Handed to withdrawUiProcess, which can advance it; terminateWithdraw puts it back to
     * FirstMarker.
     */
    private val _processState = MutableStateFlow<StateMarker>(StateMarker.FirstMarker)
    val processState: Flow<StateMarker> = _processState
    private val _events = SingleEventSharedFlow<CommonUiEvent>()
    val events: Flow<CommonUiEvent> = _events
    private val _melvaRioEvents = SingleEventSharedFlow<SportyPinEvent>()
    val melvaRioEvents: Flow<SportyPinEvent> = _melvaRioEvents
    private val _withdrawEvents = SingleEventSharedFlow<WithdrawFlowEvent>()
    val withdrawEvents: Flow<WithdrawFlowEvent> = _withdrawEvents

    /**
     * Emits only after a successful cached read, and is true when the pin status maps to DISABLED.
     */
    val melvaRioStateFlow: Flow<Boolean> = patronRepository
        .getWithdrawalPinStatus(FetchPolicy.Cache)
        .filterSuccess()
        .map { it.toWithdrawalPinStatus() == ServiceStatus.DISABLED }

    /**
     * A null or false value both map to false.
     */
    val isFirstDepositFlow: Flow<Boolean> = patronRepository
        .getIsFirstDeposit(FetchPolicy.Cache)
        .filterSuccess()
        .map { it == true }

    val amountRangeFlow: Flow<Results<Range<BigDecimal>>> =
        paymentBOConfigRepository.getAmountRange(TransactionType.WITHDRAW)

    /**
     * Null hints are dropped, and repeated identical hints are not re-emitted.
     */
    val payHintFlow: Flow<PayHintData> = paymentBOConfigRepository
        .getPayHint()
        .filterSuccess()
        .mapNotNull { it.withdrawHint }
        .distinctUntilChanged()

    /**
     * Collected eagerly from construction, so getSelectedBank and showSwitchBank can read .value
     * synchronously; it reads Loading until the first emission.
     */
    private val supportBanksFlow: StateFlow<Results<List<BankInfo>>> = pocketRepo
        .getSupportBanks(FetchPolicy.Cache)
        .mapResult { it.banks }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Results.Loading)

    /**
     * Null means manual entry. This value decides channelIdFlow, whether clickNext looks up the
     * account name, and whether requestWithdraw sends a saved id or a raw account number.
     */
    private val _selectedSavedAccount = MutableStateFlow<AssetData.AccountsBean?>(null)

    // 选中已保存账户后回填银行、账号和账户名
    val selectedSavedAssetFlow: Flow<AssetData.AccountsBean?> = _selectedSavedAccount
        .onEach { accountsBean ->
            if (accountsBean != null) {
                // These side effects run only while a collector subscribes to
                // selectedSavedAssetFlow; nothing inside this class collects it.
                getSelectedBank(accountsBean.toBankInfo().bankCode)
                // The account text holds the masked number while a saved account is selected. For
                // that reason requestWithdraw sends savedAccount.id and takes the number from the
                // account itself, not from this text.
                _accountTextNew.value = AccountMasker.maskAccountNumber(accountsBean.accountNumber)
                _cardName.value = accountsBean.accountName
            }
        }

    private val _bankItem = MutableStateFlow<BankInfo?>(null)
    val selectedBankFlow: StateFlow<BankInfo?> = _bankItem

    /**
     * The lazy block is first forced by pageStateFlow's initializer during construction. Whenever
     * a successful emission finds no selection, the first account is selected, and an empty list
     * leaves it null. This also applies after getClearSelected has reset it.
     */
    val savedBankAssetsFlow: StateFlow<Results<List<AssetData.AccountsBean>>> by lazy {
        pocketRepo
            .getSavedBankAssets(FetchPolicy.Cache)
            .mapResult { it.accounts }
            .onEach { result ->
                if (result is Results.Success && _selectedSavedAccount.value == null) {
                    _selectedSavedAccount.value = result.data.firstOrNull()
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Results.Loading)
    }

    private val _accountTextNew = MutableStateFlow("")
    val accountText: StateFlow<String> = _accountTextNew

    /**
     * Started eagerly so that requestWithdraw's channelIdFlow.value reflects the current
     * selection.
     */
    private val channelIdFlow: StateFlow<Int> = _selectedSavedAccount
        .map { if (it != null) SAVED_ASSET_CODE else 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    private val assetsInfoFlow: StateFlow<Results<AssetsInfo>> = pocketRepo
        .getAssetsInfo(FetchPolicy.Cache)
        .stateIn(viewModelScope, SharingStarted.Eagerly, Results.Loading)

    /**
     * Stays null until assets info first succeeds; clickNext then substitutes BigDecimal.ZERO.
     */
    private val balanceStateFlow: StateFlow<BigDecimal?> = assetsInfoFlow
        .filterSuccess()
        .map { it.balance }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Raw amount text exactly as typed; normalization happens downstream.
     */
    private val _amountTextNew = MutableStateFlow("")

    // 最近一次规范化后的金额
    private var normalizedAmount: NormalizedAmount = NormalizedAmount.zero

    /**
     * A cold flow, so each collector runs normalization separately and writes the shared
     * normalizedAmount field. The eager derived flows below keep that field current even when the
     * UI collects nothing.
     */
    val normalizedAmountFlow: Flow<NormalizedAmount> = _amountTextNew
        .map { normalizeAmountUseCase(it) }
        .onEach { normalizedAmount = it }

    /**
     * Recomputed on every amount or channel change. Failed results are filtered out, so the last
     * successful info, or the default at first, stays in place.
     */
    private val feeSubtractedWithdrawableBalanceInfoFlow: StateFlow<WithDrawInfo> = combine(
        normalizedAmountFlow,
        channelIdFlow,
    ) { amount, channelId ->
        getFeeSubtractedWithdrawableBalanceInfoUseCase(amount.amount, channelId)
    }
        .filterSuccess()
        .stateIn(viewModelScope, SharingStarted.Eagerly, WithDrawInfo.getDefault())

    /**
     * The tax for the current amount under the latest info, starting at zero. The confirm payload,
     * the success payload and the request all read its .value.
     */
    private val whTaxStateFlow = combine(
        normalizedAmountFlow,
        feeSubtractedWithdrawableBalanceInfoFlow,
    ) { amount, info ->
        info.calcWhTax(amount.amount)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, BigDecimal.ZERO)

    /**
     * Cold: each collector re-runs validation for every amount or channel change.
     */
    val withdrawAmountValidationFlow: Flow<AmountValidationResult> = combine(
        normalizedAmountFlow,
        channelIdFlow,
    ) { amount, channelId ->
        validateWithdrawAmountUseCase(amount.amount, channelId)
    }

    /**
     * Null until a saved account is selected or clickNext's name lookup succeeds; the confirm
     * payload shows "--" while it is null.
     */
    private val _cardName = MutableStateFlow<String?>(null)

    // 判断银行、账号长度和金额是否满足条件
    private val withdrawableStateFlow: StateFlow<Boolean> = combine(
        selectedBankFlow,
        accountText,
        withdrawAmountValidationFlow,
    ) { bankInfo, accountNumber, amountResult ->
        bankInfo != null &&
            accountNumber.length in bankCountryConfig.getMinAccLength()..bankCountryConfig.getMaxAccLength() &&
            amountResult == AmountValidationResult.Valid
    }
        .onEach { isWithdrawable ->
            if (_uiState.value is ToggleState.Idle) {
                // Example: a bank is selected, the account text has 10 characters within bounds
                // 10..12, and the amount is Valid, so this gives Idle(true). A Finished state is
                // left untouched.
                _uiState.value = ToggleState.Idle(isWithdrawable)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Gets the country's assets-limit toggle and is collected eagerly, so
     * getIsSavedAssetsLimitedImmediately can read its value at any time.
     */
    private val isSavedBankAssetsLimitedFlow = isSavedBankAssetsLimitedUseCase(
        bankCountryConfig.getHasEnableAssetsLimit(),
    ).stateIn(viewModelScope, SharingStarted.Eagerly, Results.Loading)

    /**
     * Shared by the switch-bank and switch-saved-account dialogs; whichever was opened last fills
     * it.
     */
    private val _exchangeState = MutableStateFlow(SwitchPaymentItemListState())
    val exchangeState: Flow<SwitchPaymentItemListState> = _exchangeState

    // 不需要展示首充遮罩时才检查 sporty pin
    val shouldShowFirstDepositMaskFlow: Flow<Results<Boolean>> =
        (
            if (bankCountryConfig.getHasFirstDeposit()) {
                // Only countries with the first-deposit feature read the cached state; the others
                // always get Success(false).
                pocketRepo.getFirstDepositState(FetchPolicy.Cache).mapResult { it.isFirstDeposit }
            } else {
                flow<Results<Boolean>> { emit(Results.Success(false)) }
            }
            ).onEach { result ->
            val shouldShowMask = (result as? Results.Success<Boolean>)?.data ?: false
            // Loading and Failure both count as no mask here, so the pin check may start before
            // the mask state is known. initMelvaRioState's own guard keeps repeats from refetching
            // once a check has completed.
            if (!shouldShowMask) {
                initMelvaRioState()
            }
        }

    /**
     * The first Failure in argument order wins. Otherwise any Loading gives Loading, and only six
     * successes give Success(Unit). Example: [Success, Loading, Success, Failure, ...] yields that
     * Failure. This combine is also what collects shouldShowFirstDepositMaskFlow and
     * savedBankAssetsFlow.
     */
    val pageStateFlow: Flow<Results<Any>> = combine<Results<*>, Results<Any>>(
        supportBanksFlow,
        savedBankAssetsFlow,
        assetsInfoFlow,
        pocketRepo.getWithdrawConfig(FetchPolicy.Cache),
        shouldShowFirstDepositMaskFlow,
        isSavedBankAssetsLimitedFlow,
    ) { results ->
        results.filterIsInstance<Results.Failure>().firstOrNull()
            ?: if (results.any { it is Results.Loading }) Results.Loading else Results.Success(Unit)
    }

    init {
        // Runs after the property initializers above but before goSuccessPage and
        // terminateWithdraw are assigned, so initialize must not touch those two.
        initialize()
    }

    /**
     * Passed to withdrawUiProcess as the success callback. It reads amount, tax, bank and name at
     * the moment it is called, so later input changes would appear in the payload.
     */
    private val goSuccessPage: suspend (String, SubmissionStatus, Boolean) -> Unit = { orderId, status, flag ->
        _withdrawEvents.emitBankSuccess(
            TxSuccessParams.Bank(
                TransactionType.WITHDRAW,
                status,
                orderId,
                countryManager.getCurrency(),
                normalizedAmount.amount,
                whTaxStateFlow.value,
                flag,
                selectedBankFlow.value?.bankName,
                selectedBankFlow.value?.bankLogo,
                AccountMasker.maskAccountNumber(accountText.value),
                AccountMasker.maskAccountName(_cardName.value),
            ),
        )
    }

    /**
     * Passed as the terminate callback. It resets the process state, refetches the same data as
     * init, and clears the amount text, which re-runs normalization, fees and validation for an
     * empty amount.
     */
    private val terminateWithdraw: suspend () -> Unit = {
        _processState.value = StateMarker.FirstMarker
        _withdrawEvents.emitTerminateEvent()
        initialize()
        getAmountTextNew("")
    }

    /**
     * Null unless assets info is currently Success; requestWithdraw sends 1 only for
     * SealedCode.Flagged.
     */
    private val assetsInfoCard: SealedCode?
        get() = (assetsInfoFlow.value as? Results.Success<AssetsInfo>)?.data?.toSealedCode()

    /**
     * Awaits the remote result and discards it; the returned Job lets initialize's callers join.
     */
    private fun initConfirmNameStatus(): Job = viewModelScope.launch {
        patronRepository.getConfirmNameStatus().waitResult()
    }

    private fun initFirstDepositState(): Job = viewModelScope.launch {
        // Skipped entirely for countries without the first-deposit feature, as is the next fetch
        // for the assets-limit toggle.
        if (!bankCountryConfig.getHasFirstDeposit()) return@launch
        pocketRepo.getFirstDepositState(FetchPolicy.Remote).waitResult()
    }

    private fun initSavedAssetsLimitation(): Job = viewModelScope.launch {
        if (!bankCountryConfig.getHasEnableAssetsLimit()) return@launch
        paymentBOConfigRepository.fetchSavedAssetsLimitation().waitResult()
    }

    private fun initSavedBankAssets(): Job = viewModelScope.launch {
        pocketRepo.getSavedBankAssets(FetchPolicy.Remote).waitResult()
    }

    private fun initMelvaRioState(): Job = viewModelScope.launch {
        // Skips when the country has the deposit pin disabled or when a check has already
        // finished.
        if (!bankCountryConfig.getHasEnableDepositPin() || melvaRioChecked) return@launch
        when (val result = patronRepository.getWithdrawalPinStatus(FetchPolicy.Remote).waitResult()) {
            is Results.Success -> {
                // The pin dialog appears when the status is DISABLED or the fetch fails; an
                // enabled status shows nothing.
                if (result.data.toWithdrawalPinStatus() == ServiceStatus.DISABLED) {
                    _melvaRioEvents.showSportyPinDialog()
                }
            }
            is Results.Failure -> {
                _melvaRioEvents.showSportyPinDialog()
            }
            Results.Loading -> Unit
        }
        // Set after any outcome, Loading and Failure included, so only startPinCheck can cause
        // another remote check.
        melvaRioChecked = true
    }

    private fun initSupportBanks(): Job = viewModelScope.launch {
        pocketRepo.getSupportBanks(FetchPolicy.Remote).waitResult()
    }

    fun showSwitchSavedAccount() {
        // Does nothing while saved assets are not Success; the items mark which account is
        // currently selected.
        val savedAccounts = (savedBankAssetsFlow.value as? Results.Success<List<AssetData.AccountsBean>>)?.data
            ?: return
        _exchangeState.value = SwitchPaymentItemListState(
            items = savedAccounts.map { it.toSavedAccountItem(_selectedSavedAccount.value) },
            isLoading = false,
            isEditable = true,
            isRefreshed = false,
        )
        viewModelScope.launch { _events.showSwitchDialog() }
    }

    /**
     * Despite the get prefix, this and getAmountTextNew only store the latest input text.
     */
    fun getAccountTextNew(accountText: String) {
        _accountTextNew.value = accountText
    }

    fun getAmountTextNew(amountText: String) {
        _amountTextNew.value = amountText
    }

    /**
     * Clears the selection, bank and account text but keeps _cardName and the amount; a null
     * selection also switches channelIdFlow to 0.
     */
    fun getClearSelected() {
        _selectedSavedAccount.value = null
        _bankItem.value = null
        _accountTextNew.value = ""
    }

    fun getSelectedClear() {
        // Wipes the bank and account text only when a saved account is selected, so a manually
        // chosen bank survives.
        if (_selectedSavedAccount.value != null) {
            getClearSelected()
        }
    }

    fun clickNext(): Job = viewModelScope.launch {
        if (!withdrawableStateFlow.value) return@launch
        val bankCode = selectedBankFlow.value?.bankCode ?: return@launch
        // Receives the event flows and scope so the audit process can emit its own dialogs; a
        // false result ends the click silently.
        val isAuditNormal = checkAuditStatusIsNormalUiProcess(_events, _melvaRioEvents, viewModelScope)
        if (!isAuditNormal) return@launch
        _uiState.value = ToggleState.Finished
        if (_selectedSavedAccount.value == null) {
            // Only manual entry needs a name lookup, because a saved account already supplies its
            // name.
            val result = pocketRepo.getAccountName(bankCode, _accountTextNew.value).waitResult()
            if (result is Results.Failure) {
                _uiState.value = ToggleState.Idle(true)
                // A failure carrying an API error with code 77101 shows that error's message; any
                // other failure gets the generic dialog.
                val message = result.getApiErrorByCode(77101)?.message
                if (message != null) {
                    _events.showMessageDialog(message)
                } else {
                    _events.showSomethingWrongDialog()
                }
                return@launch
            }
            _cardName.value = (result as Results.Success<String>).data
        }
        // The button returns to Idle(true) before the confirm event, so withdrawableStateFlow
        // resumes control.
        _uiState.value = ToggleState.Idle(true)
        _withdrawEvents.emitWithdrawConfirm(
            WithdrawConfirmParams.Bank(
                balanceStateFlow.value ?: BigDecimal.ZERO,
                normalizedAmount.amount,
                whTaxStateFlow.value,
                selectedBankFlow.value?.bankName ?: "--",
                accountText.value,
                _cardName.value ?: "--",
            ),
        )
    }

    fun deleteSavedAccount(id: Any) {
        viewModelScope.launch {
            // 等待用户确认删除
            val confirmed = suspendCoroutine { continuation ->
                viewModelScope.launch {
                    // The inner launch is needed because the suspendCoroutine block cannot
                    // suspend. The outer coroutine resumes only when the dialog callback fires.
                    _events.showDeleteConfirmDialog { isConfirmed -> continuation.resume(isConfirmed) }
                }
            }
            // Declining returns before isLoading is ever set, so no reset is needed.
            if (!confirmed) return@launch
            _exchangeState.value = _exchangeState.value.copy(isLoading = true)
            try {
                // An id that is not an Int throws here; the catch below logs it and shows the
                // generic dialog.
                pocketRepo.deleteSavedAsset(id as Int)
                val result = pocketRepo.getSavedBankAssets(FetchPolicy.Remote).waitResult()
                if (result is Results.Failure) {
                    throw result.error
                }
                // A fresh Remote fetch rebuilds the list, with every item marked deletable and the
                // state marked refreshed.
                val updatedAssets = (result as Results.Success<AssetData>).data.accounts
                _exchangeState.value = _exchangeState.value.copy(
                    items = updatedAssets.map {
                        it.toSavedAccountItem(_selectedSavedAccount.value).copy(isDeletable = true)
                    },
                    isRefreshed = true,
                )
                if (updatedAssets.isEmpty()) {
                    // Deleting the last account closes the dialog, because the list would be
                    // empty.
                    _events.dismissDialog()
                }
            } catch (e: Throwable) {
                Timber.e(e)
                _events.showSomethingWrongDialog()
            }
            // Runs after both success and the catch block, so loading always ends.
            _exchangeState.value = _exchangeState.value.copy(isLoading = false)
        }
    }

    fun getAccountMaxLength(): Int = bankCountryConfig.getMaxAccLength()

    fun getCurrency(): String = countryManager.getCurrency()

    fun getIsSavedAssetsLimitedImmediately(): Boolean =
        (isSavedBankAssetsLimitedFlow.value as? Results.Success<Boolean>)?.data ?: true

    /**
     * Five fetches run concurrently; the pin check is left out and starts from
     * shouldShowFirstDepositMaskFlow or startPinCheck.
     */
    fun initialize(): List<Job> = listOf(
        initFirstDepositState(),
        initSavedAssetsLimitation(),
        initSupportBanks(),
        initSavedBankAssets(),
        initConfirmNameStatus(),
    )

    fun startPinCheck(): Job {
        // Clearing the flag makes the next initMelvaRioState fetch the status remotely again.
        melvaRioChecked = false
        return initMelvaRioState()
    }

    fun requestWithdraw(): Job {
        // Checked before launching, so a missing account only shows the generic dialog.
        if (accountHelper.getAccount() == null) {
            return viewModelScope.launch {
                _events.showSomethingWrongDialog()
            }
        }
        return viewModelScope.launch {
            val bankCode = selectedBankFlow.value?.bankCode ?: return@launch
            val savedAccount = _selectedSavedAccount.value
            val accountNumber = savedAccount?.accountNumber ?: _accountTextNew.value
            // Exactly one of savedAccount.id and the raw account number is non-null, following the
            // same selection that gave channelIdFlow its value.
            val request = WithdrawRequest(
                if (assetsInfoCard == SealedCode.Flagged) 1 else 0,
                normalizedAmount.amount.toRequestAmount(),
                channelIdFlow.value,
                accountHelper.getAccount().name,
                countryManager.getCurrencyCode(),
                whTaxStateFlow.value?.toRequestAmount(),
                savedAccount?.id,
                bankCode,
                if (savedAccount == null) accountNumber else null,
            )
            withdrawUiProcess.withdraw(
                bankCountryConfig,
                request,
                _processState,
                _events,
                _melvaRioEvents,
                _withdrawEvents,
                terminateWithdraw,
                goSuccessPage,
                viewModelScope,
            )
        }
    }

    // 先在支持的银行中查找,找不到再从已保存账户中查找
    fun getSelectedBank(bankCode: Any?) {
        // A null code, or a code found in neither list, returns without changing the current bank.
        if (bankCode == null) return
        val supportBanks = (supportBanksFlow.value as? Results.Success<List<BankInfo>>)?.data
        val savedAccounts = (savedBankAssetsFlow.value as? Results.Success<List<AssetData.AccountsBean>>)?.data
        val bankInfo = supportBanks?.firstOrNull { it.bankCode == bankCode }
            ?: savedAccounts?.firstOrNull { it.bankCode == bankCode }?.toBankInfo()
            ?: return
        // Example: the selected saved account has bank code "A" and the user picks "B", so the
        // selection and account text are cleared before "B" is set.
        if (_selectedSavedAccount.value?.bankCode != null && _selectedSavedAccount.value?.bankCode != bankCode) {
            getSelectedClear()
        }
        _bankItem.value = bankInfo
    }

    fun getSelectedBankCard(id: Any) {
        val savedAccounts = (savedBankAssetsFlow.value as? Results.Success<List<AssetData.AccountsBean>>)?.data
        // A non-Int id or no match sets null, which clears the saved-account selection.
        _selectedSavedAccount.value = savedAccounts?.firstOrNull { id is Int && it.id == id }
    }

    fun showSwitchBank() {
        val supportBanks = (supportBanksFlow.value as? Results.Success<List<BankInfo>>)?.data ?: return
        _exchangeState.value = SwitchPaymentItemListState(
            items = supportBanks.mapNotNull { it.toBankItem(selectedBankFlow.value?.bankCode) },
        )
        viewModelScope.launch { _events.showSwitchDialog() }
    }
}

/*
 * Runs a Pix deposit screen: it loads the user's CPF record, deposit-history state, KYC limits,
 * balance and pending Pix orders, and from them decides whether to show the CPF confirmation
 * panel, open CPF verification, start a trade or open a QR screen. Nothing is requested in
 * onViewCreated, which only wires observers, clicks and the form; requests start in onResume,
 * which either rechecks a handed-over trade id or runs loadData. The CPF, trade and pending-item
 * flows are each collected twice, once in setupObservers and once in collectData, so each emission
 * drives two handlers. Submitting is a chain: a debounced tap reconfirms status, then
 * submitDeposit posts the amount scaled by 10000, and a 10000 bizCode leads to a trade-status
 * fetch. The amount and CPF fields feed two MutableStateFlows whose combination is the overridden
 * enableState.
 */
package com.elnetia.android.brimetix.velrivio

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.basepay.viewmodel.PayViewModel
import app.favorites.ToastUtils2
import com.dorrimex.android.common.util.Result
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.databinding.FragmentPixDepositBinding
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.PayBaseFragment
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.data.FullSummaryData
import com.elnetia.android.brimetix.data.KycLimitData
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.velrivio.data.PixCpfData.Companion.PIX_CPF_NOT_BINDING
import com.elnetia.android.brimetix.velrivio.data.PixCpfData.Companion.PIX_CPF_VERIFY_FAIL
import com.elnetia.android.brimetix.velrivio.data.PixPendingItem
import dagger.hilt.android.AndroidEntryPoint
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import com.elnetia.android.brimetix.data.DepositState
import od.LimitCalculator
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.auth.AccountInfo
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.brimetix.viewmodel.PixViewModel
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.melvario.PinDialog
import com.elnetia.extensions.observeOnce
import com.elnetia.extensions.viewBinding
import depositflow.DepositSharedViewModel
import dialog.DepositDialogHelper
import app.util.AmountFormatter
import app.deposit.DecimalInputFilter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import payhint.PayHintViewModel
import kotlin.math.roundToLong


@AndroidEntryPoint
class PixDepositFragment :
    PayBaseFragment(R.layout.fragment_pix_deposit),
    IGetAccountInfo {

    /**
     * Scoped to this fragment; supplies the CPF, pending-item, reconfirm, deposit-history and
     * trade flows and the requests behind them.
     */
    private val pixViewModel by viewModels<PixViewModel>()

    /**
     * Source of the KYC-limit and full-summary state flows that setupObservers turns into the
     * credit line shown by onBalance.
     */
    private val payViewModel by viewModels<PayViewModel>()

    /**
     * Several callbacks below test view for null before touching this binding.
     */
    internal val binding by viewBinding(FragmentPixDepositBinding::bind)

    /**
     * Latest CPF data from onCpfData; set back to null whenever that data sent the user to CPF
     * verification, and null as well when a response carried no data.
     */
    private var pendingCpfData: PixCpfData? = null

    /**
     * Last deposit-history status, written by checkDepositStatus (only while resumed) and by
     * onDepositHistoryStatus.
     */
    private var depositStatusData: DepositHistoryStatusData? = null

    /** The account info ensureAccount loaded last. */
    private lateinit var accountInfo: AccountInfo

    /** The KYC level of the account; 0 until the KYC limits arrive. */
    private val kycLevel: Int get() = kycLimitData?.currentLevel ?: 0

    /** The amount typed in the form. */
    private val mAmount: String get() = binding.amountInput.text.toString()

    /**
     * Subscribes to the view-model flows and LiveData, wires both click paths and sets up the
     * form; no data is requested here, only later in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupClicks()
        initView()
        observeData()
        collectData()
    }

    /**
     * Shows the remaining Pix limit as a credit line. kycLevel comes from kycLimitData, which
     * another observer fills, so a summary that lands before the KYC limits shows the unverified
     * text. Example: level 2 with a limit of 0 shows the formatted 0 but hides the details button;
     * level 0 shows the unverified text whatever the limit.
     */
    private fun onBalance(availableLimit: Double) {
        if (view != null) {
            binding.includeAssets.apply {
                if (kycLevel > 0) {
                    creditAmount.text = AmountFormatter.format(availableLimit)
                } else {
                    creditAmount.text = getString(R.string.pix_deposit__unverified)
                }
                btnLimitDetails.isVisible = kycLevel > 0 && availableLimit > 0
            }
        }
    }

    // Both conditions have to hold for the state to be enabled
    private fun enableState(first: Flow<Boolean>, second: Flow<Boolean>): Flow<Boolean> =
        combine(first, second) { firstValue, secondValue -> firstValue && secondValue }

    private fun setupObservers() {
        // Only the data is kept; nothing is redrawn here, so the credit line picks up new limits
        // on the next full summary.
        payViewModel.kycLimitState.collectIn(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { response ->
                kycLimitData = response.data
            }
        }

        payViewModel.fullSummaryState.collectIn(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { response ->
                fullSummary = response.data
                // Limit for the Pix provider and channel, passing depositMin and 1 as further
                // inputs to LimitCalculator; the result replaces the credit text.
                onBalance(
                    LimitCalculator.getAvailableLimit(
                        kycLimitData,
                        fullSummary,
                        PaymentProvider.PIX.code.toString(),
                        ChannelType.PIX.code.toString(),
                        PaymentConfigAgent.getInstance().depositMin,
                        1,
                    ),
                )
            }
        }

        // A 10000 reply either reopens the CPF panel when activation is pending or goes on to
        // checkDepositStatus; any other bizCode shows an alert.
        pixViewModel.reconfirmStatusState.collectIn(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { response ->
                if (response.bizCode == 10000) {
                    if (response.data.activationPending) {
                        showActivationPending()
                    } else {
                        continueDeposit()
                    }
                } else {
                    showAlertDialog(
                        "checkReconfirmStatus Error",
                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                        true,
                    )
                }
            }
        }

        // On success the status is stored and, because checkCpf is passed as true, a fresh CPF
        // fetch follows.
        pixViewModel.depositHistoryState.collectIn(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { response ->
                if (response.bizCode == 10000) {
                    onDepositHistoryStatus(response.data, true)
                } else {
                    ToastUtils2.showToast(
                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you),
                    )
                }
            }
        }

        // This collector routes the data to onCpfData; collectData collects the same flow and
        // calls setupCpfView, so both run for each emission, and only this one checks bizCode.
        pixViewModel.cpfStateFlow.collectIn(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { response ->
                if (response.bizCode == 10000) {
                    onCpfData(response.data)
                } else {
                    showAlertDialog(
                        getString(R.string.common_feedback__something_went_wrong),
                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                        true,
                    )
                }
            }
        }

        pixViewModel.cydaNexStateFlow.collectIn(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { response ->
                // A successful trade lookup opens the QR code in collectData; only failures show here.
                if (response.bizCode != 10000) {
                    showAlertDialog(
                        getString(R.string.common_feedback__something_went_wrong),
                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                        true,
                    )
                }
            }
        }

        // The first pending item fills the attention banner here; collectData's collector of the
        // same flow may also open the pending-count dialog.
        pixViewModel.pendingStateFlow.collectIn(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { items -> onPendingItems(items) }
        }
    }

    private fun setupClicks() {
        // Progress stays bound on this button until some path reaches showPixCpfGroup, the only
        // place in this class that unbinds it.
        binding.btnCpf.setOnClickListener {
            trackDepositConfirmClick()

            binding.btnCpf.bindProgress()

            checkDepositStatus()
        }

        // Closing the panel hides it and refetches the CPF data and pending items, so the screen
        // decides again from fresh server state.
        binding.btnPixCpfClose.setOnClickListener {
            binding.clPixCpfGroup.isVisible = false
            pixViewModel.fetchCpfData(userId)
            pixViewModel.fetchPendingItems(ChannelType.PIX.code, userId)
        }
    }

    // Observes the status request until it leaves the loading state
    private fun checkDepositStatus() {
        // A new LiveData is requested per call; the observer below detaches itself after the first
        // non-Loading result, so observers from earlier taps are not left attached.
        val liveData = pixViewModel.getDepositHistoryStatus(
            ChannelType.PIX.code,
            userId,
        )
        liveData.observe(
            viewLifecycleOwner,
            object : Observer<Result<BaseResponse<DepositHistoryStatusData>>> {
                override fun onChanged(value: Result<BaseResponse<DepositHistoryStatusData>>) {
                    handleNetworkResult(value) { response ->
                        if (response.bizCode == 10000) {
                            // A result that arrives after the fragment left the resumed state is
                            // dropped without being stored; the observer still detaches below.
                            if (!isResumed) {
                                return@handleNetworkResult
                            }
                            depositStatusData = response.data
                            val state = response.data.state
                            // NO_DEPOSIT opens the CPF panel and the three waiting states fetch
                            // pending items; any other state changes nothing on screen beyond the
                            // stored status.
                            if (state == DepositState.NO_DEPOSIT.code) {
                                showPixCpfGroup()
                            } else if (state == DepositState.WAITING_FOR_APPROVAL.code ||
                                state == DepositState.AFTER_FIRST_DEPOSIT.code ||
                                state == DepositState.WAITING_FOR_PAYMENT_PROVIDER.code
                            ) {
                                pixViewModel.fetchPendingItems(ChannelType.PIX.code, userId)
                            }
                        } else {
                            ToastUtils2.showToast(
                                getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you),
                            )
                        }
                    }
                    // Removal waits for a final value; detaching on Loading would lose the real
                    // response.
                    if (value !is Result.Loading) {
                        liveData.removeObserver(this)
                    }
                }
            },
        )
    }

    /**
     * Shared entry point for the deposit-history flow, loadData and DepositHistoryStatusHandler;
     * checkCpf decides whether a CPF fetch follows the store.
     */
    internal fun onDepositHistoryStatus(data: DepositHistoryStatusData, checkCpf: Boolean) {
        depositStatusData = data
        if (checkCpf) {
            pixViewModel.fetchCpfData(userId)
        }
    }

    /**
     * Activation pending only reveals the CPF panel; no trade is started.
     */
    private fun showActivationPending() {
        showPixCpfGroup()
    }

    /**
     * Going on means rechecking the deposit-history status, whose result picks the next step.
     */
    private fun continueDeposit() {
        checkDepositStatus()
    }

    /**
     * Unbinds the confirm button's progress, shows the panel and scrolls the form to its bottom.
     */
    private fun showPixCpfGroup() {
        binding.btnCpf.unbindProgress()
        binding.clPixCpfGroup.isVisible = true
        binding.amountScrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Runs inside ensureAccount, so nothing opens when the user has no account or the account info
     * fails to load.
     */
    private fun openPixCpfFragment(tradeData: CydaNexResponse) {
        ensureAccount {
            trackPixQrCodePageShow()

            // Added over android.R.id.content in the activity's fragment manager with no
            // back-stack entry. Its CPF data carries only the trade's order status and id2 (as a
            // Long, null when not numeric); the payment info copies payer and payment fields,
            // missing text becomes empty and a missing amount is formatted as 0.0.
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    android.R.id.content,
                    PixcpfFragment.newInstance(
                        pixCpfData = PixCpfData(
                            id = null,
                            userId = null,
                            taxNumber = null,
                            status = null,
                            orderStatus = tradeData.orderStatus,
                            kycLevel = null,
                            id2 = tradeData.id2?.toLongOrNull(),
                        ),
                        pixQRCodeExpiredPrompt = {
                            pixViewModel.fetchPendingItems(ChannelType.PIX.code, userId)
                        },
                        paymentInfo = PixPaymentInfo(
                            customerName = tradeData.payerInfo?.customerName.orEmpty(),
                            customerCpf = tradeData.payerInfo?.customerTaxNo.orEmpty(),
                            depositAmount = AmountFormatter
                                .format(tradeData.payMethodInfo?.payAmount?.toDoubleOrNull() ?: 0.0),
                            rawAmount = tradeData.payMethodInfo?.payAmount ?: "",
                            isWVHistory = false,
                            qrCodeUrl = tradeData.payMethodInfo?.payQRCode,
                            qrCodeBase64 = tradeData.payMethodInfo?.payCode,
                            orderNo = tradeData.id2,
                            expiredDate = tradeData.payMethodInfo?.expiredDate,
                            message = tradeData.message,
                            orderStatus = tradeData.orderStatus,
                        ),
                    ),
                )
                ?.commit()
        }
    }

    /**
     * Called from the trade observer in openDeposit and returns early once the view is gone;
     * bizCode 10000 opens the Pix CPF screen, anything else shows an alert.
     */
    private fun onTradeResponse(result: BaseResponse<CydaNexResponse>) {
        if (view == null) {
            return
        }
        if (result.bizCode == 10000) {
            openPixCpfFragment(result.data)
        } else {
            showAlertDialog(
                getString(R.string.common_feedback__something_went_wrong),
                getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                true,
            )
        }
    }

    /**
     * Decides the CPF path: unbound or failed verification, or no binding and no CPF in progress,
     * opens verification; a bound CPF fills the panel's name and tax number and then either shows
     * the panel when valid or starts a trade at once when invalid.
     */
    private fun onCpfData(data: PixCpfData?) {
        pendingCpfData = data
        if (data == null) {
            return
        }

        when (data.getCpfStatus()) {
            PIX_CPF_NOT_BINDING, PIX_CPF_VERIFY_FAIL -> {
                openCpfVerification(data = data)
                pendingCpfData = null
            }

            else -> {
                if (data.hasBinding) {
                    binding.tvVerifyPersonName.text = data.name
                    binding.tvVerifyCpfCode.text = data.getTaxNumber()
                    if (!data.taxNumberValid) {
                        // Bound cpf is invalid
                        onBoundCpfInvalid()
                    } else {
                        // A valid bound CPF is shown for the user to go on from; no trade starts here.
                        showPixCpfGroup()
                    }
                } else if (data.isCpfVerifying || data.isCpfBinding || data.hasBinding) {
                    // A CPF still verifying or binding only fills the panel and shows it.
                    binding.tvVerifyPersonName.text = data.name
                    binding.tvVerifyCpfCode.text = data.getTaxNumber()
                    showPixCpfGroup()
                } else {
                    openCpfVerification(data = data)
                    pendingCpfData = null
                }
            }
        }
    }

    /**
     * Opens CPF verification with empty bank fields and the CPF flags of the freshly loaded
     * account info; accountInfo is read only here and in openDeposit, both inside ensureAccount,
     * which sets it before running the action.
     */
    private fun openCpfVerification(data: PixCpfData?) {
        ensureAccount {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    android.R.id.content,
                    CpfVerificationFragment.newInstance(
                        bankCode = "",
                        bankAccountNumber = "",
                        bankAccountName = "",
                        bankAccountBranch = "",
                        dialogVisibleOnCreate = accountInfo.cpfDialogVisibleOnCreate,
                        dialogFeatureVisible = accountInfo.cpfDialogVisibleOnCreate,
                        hasException = accountInfo.cpfHasException,
                        dialogHasExceptionReason = accountInfo.cpfDialogHasExceptionReason,
                        pixCpfData = data,
                    ),
                )?.commit()
        }
    }

    // Observes the trade request until it leaves the loading state; accountInfo (its coupon) is loaded first
    private fun openDeposit(taxNo: String, id: String) = ensureAccount {
        // Sends the raw text of the amount field, the account's coupon id or null, and the
        // caller's tax number and id2; onBoundCpfInvalid passes the current time in milliseconds
        // as text for id2.
        val liveData = pixViewModel.pixTrade(
            ChannelType.PIX.code,
            byCrypto = false,
            couponId = accountInfo.getCoupon()?.couponId,
            amount = mAmount,
            taxNo = taxNo,
            id2 = id,
        )
        // Same self-removing observer as in checkDepositStatus: it stays attached through Loading
        // and detaches after the first final result.
        liveData.observe(
            viewLifecycleOwner,
            object : Observer<Result<BaseResponse<CydaNexResponse>>> {
                override fun onChanged(value: Result<BaseResponse<CydaNexResponse>>) {
                    handleNetworkResult(value) { response ->
                        onTradeResponse(response)
                    }
                    if (value !is Result.Loading) {
                        liveData.removeObserver(this)
                    }
                }
            },
        )
    }

    /**
     * Only the first pending item is shown; a null or empty list leaves the banner untouched.
     */
    private fun onPendingItems(items: List<PixPendingItem>?) {
        if (view == null) {
            return
        }
        items?.firstOrNull()?.let { item ->
            binding.includePendingAttention.apply {
                root.isVisible = true
                animationPendingAttention.setAnimation("pending-order-trumpet.json")
                animationPendingAttention.playAnimation()

                val tries = String.format(item.tries.toString(), "00")
                val tributes = String.format(AmountFormatter.format(item.amount), "00.00")
                val title = getString(R.string.common_functions__pending_pix_order_hint, tries)
                val hint = getString(R.string.common_functions__complete_your_order_hint, tries)
                // The amount line joins the label, a colon and a dollar sign before the formatted
                // amount; with the label Deposit amount and 50.00 it reads Deposit amount: $50.00.
                val amountHint = getString(R.string.common_functions__deposit_amount) + ": $$tributes"

                tvPendingTitle.text = title
                tvPendingHint.text = hint
                tvDepositAmount.text = amountHint

                // The listener is replaced on each non-empty list, so it opens details for the
                // first item of the latest such list.
                btnViewOrders.setOnClickListener {
                    openOrderDetails(item)
                    trackShowPendingOrdersEvent(item.orderNo)
                }
            }
        }
    }

    /**
     * An item without an order number but with both id2 and taxNo opens history in pay-more mode;
     * every other item opens the plain order list, both filtered to Pix.
     */
    private fun openOrderDetails(item: PixPendingItem) {
        if (item.orderNo.isNullOrEmpty() && item.id2 != null && item.taxNo != null) {
            DepositHistoryDetailActivity.open(
                requireActivity(),
                DepositHistoryDetailActivity.LAUNCH_PIX_PAY_MORE,
                filter =
                setOf(DepositHistoryDetailActivity.FILTER_ENUM_PIX),
            )
        } else {
            DepositHistoryDetailActivity.open(
                requireActivity(),
                DepositHistoryDetailActivity.LAUNCH_VIEW_ORDERS,
                filter =
                setOf(DepositHistoryDetailActivity.FILTER_ENUM_PIX),
            )
        }
    }

    private fun onBoundCpfInvalid() {
        // Starts a Pix trade with the CPF shown in the panel, which onCpfData set just before, and
        // a millisecond timestamp as id2.
        openDeposit(binding.tvVerifyCpfCode.text.toString(), System.currentTimeMillis().toString())
    }

    /**
     * Runs action once the account info is loaded; without an account (or info) the user is asked
     * to log in instead.
     */
    private fun ensureAccount(action: () -> Unit) {
        // loadAccountInfo answers through a callback; the isAdded check drops answers that come
        // after the fragment left its activity, where requireActivity would throw.
        val helper = AccountHelper.getInstance()
        if (helper.account == null) {
            helper.demandAccount(requireActivity(), null)
            return
        }
        helper.loadAccountInfo { info, _, _ ->
            if (!isAdded) return@loadAccountInfo
            if (info == null) {
                helper.demandAccount(requireActivity(), null)
            } else {
                accountInfo = info
                action()
            }
        }
    }

    /**
     * Tracking goes through the host activity only when it is a MultiDepositActivity; other hosts
     * skip these events silently.
     */
    private fun trackDepositConfirmClick() {
        (activity as? MultiDepositActivity)?.trackDepositConfirmClick()
    }

    private fun trackPixQrCodePageShow() {
        (activity as? MultiDepositActivity)?.trackPixQrCodePageShow()
    }

    private fun trackShowPendingOrdersEvent(orderNo: String?) {
        (activity as? MultiDepositActivity)?.trackShowPendingOrdersEvent(orderNo)
    }


    private val brimeTixViewModel: BrimeTixViewModel by viewModels()
    private val tradeViewModel: PayHintViewModel by viewModels()
    private val cryptoViewModel: CryptoViewModel by viewModels()
    private val depositBrimeTixViewModel: BrimeTixViewModel by viewModels()
    /**
     * Scoped to the host activity, so other fragments of that activity using this model share its
     * refresh flag, pending trade id and KYC status.
     */
    private val payHintViewModel: DepositSharedViewModel by activityViewModels()
    /**
     * Set by checkCpf and setupCpfView; combined with amountValid in enableState.
     */
    internal val cpfValid = MutableStateFlow(false)
    /**
     * Updated on each amount edit through the watcher in initView.
     */
    internal val amountValid = MutableStateFlow(false)
    /**
     * Read once when the fragment instance is created; a missing id becomes an empty string and is
     * sent as is in every request.
     */
    private val userId = AccountHelper.getInstance().getUserId() ?: ""

    /**
     * Copied from the shared model in observeData; when non-empty, onResume fetches that trade's
     * status instead of reloading the page.
     */
    private var pendingTradeId = ""

    /**
     * Taken from the CPF data's meetsKyc in setupCpfView; while false, submitDeposit adds the
     * typed CPF to the request.
     */
    private var meetsKyc: Boolean = false

    /**
     * The KYC hint is hidden when this is 1; it becomes 0 when the CPF data gives no level.
     */
    private var minKycTierLevel: Int = 0

    /**
     * Mirrors the shared KYC status, with null counting as false.
     */
    private var kycPassed = false

    /**
     * Rebuilt on each read; emits true only while both the CPF and the amount flags are true, and
     * emits again whenever either flag changes.
     */
    override val enableState: Flow<Boolean> get() {
        return combine(
            cpfValid,
            amountValid
        ) { cpfOk, amountOk ->
            cpfOk && amountOk
        }
    }

    override val hintContainer: View get() {
        return binding.descriptionContainer
    }

    override val submitButton: View get() {
        return binding.depositButton
    }

    override val kycHintText: View get() {
        return binding.kycHint
    }

    fun onRefresh() {
        payHintViewModel.setNeedRefresh(true)
    }

    fun onConfirm() {
    }

    fun onCancel() {
    }

    /**
     * Balances arrive scaled by 10000, so 1234500 becomes 123.45 in balance; a null info shows the
     * no-cash text instead.
     */
    override fun onAccountInfoUpdate(info: AssetsInfo?) {
        if (activity == null || isDetached) {
            return
        }
        if (info == null) {
            binding.balanceText.text = getString(R.string.app_common__no_cash)
        } else {
            balance = info.balance / 10000.0
            binding.balanceText.text = AmountFormatter.format(info.balance)
        }
    }

    /**
     * Clears the pending trade id in the activity-scoped model whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        payHintViewModel.setPendingTradeId("")
    }

    /**
     * A trade id handed over through the shared model wins over a full reload: only its status is
     * fetched and loadData is skipped.
     */
    override fun onResume() {
        super.onResume()
        if (pendingTradeId.isNotEmpty()) {
            pixViewModel.fetchTradeStatus(userId, pendingTradeId)
        } else {
            loadData()
        }
    }

    /**
     * flowWithLifecycle defaults to STARTED, so these collectors pause while the view is stopped;
     * each runs alongside the collector of the same flow in setupObservers.
     */
    private fun collectData() {
        pixViewModel.cpfStateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                handleNetworkResult(it) { response ->
                    setupCpfView(response.data)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Only success is handled here, by opening the QR screen; failures are shown by the
        // setupObservers collector.
        pixViewModel.cydaNexStateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                handleNetworkResult(it) { response ->
                    if (response.bizCode == 10000) {
                        openQrCode(response.data)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        pixViewModel.pendingStateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                handleNetworkResult(it) { items ->
                    showPendingDeposits(items)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Sets up the form once per view: currency labels, the CPF field's icons, the amount field's
     * hint, validation and input rules, and the debounced deposit button.
     */
    private fun initView() {
        with(binding) {
            balanceLabel.text = getString(
                R.string.common_functions__balance_label,
                AccountHelper.getInstance().currencyCode
            )

            // The CPF field reuses a phone-style input: the account icon is shown and the number
            // prefix hidden.
            cpfInput.let {
                it.getAccountIcon().isVisible = true
                it.getPrefixNumber().isVisible = false
            }
            amountInput.clearFocus()
            amountInput.hint = getString(
                R.string.page_payment__min_vnum,
                AmountFormatter.format(PaymentConfigAgent.getInstance().depositMin)
            )
            amountInput.setErrorView(amountError)
            // Every edit revalidates the amount and pushes the result into amountValid, which
            // drives enableState.
            amountInput.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    amountValid.value = validateDepositAmount(amountInput)
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
            })
            // Only digits and a dot reach the field; DecimalInputFilter and a 13-character cap
            // then apply, and assigning filters replaces any set before.
            amountInput.keyListener = DigitsKeyListener.getInstance(".0123456789")
            // InputType.TYPE_NUMBER_FLAG_DECIMAL 0x00002000
            // InputType.TYPE_CLASS_NUMBER 0x00000002
            amountInput.setRawInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
            amountInput.filters =
                arrayOf(
                    DecimalInputFilter(),
                    InputFilter.LengthFilter(13)
                )
            amountLabel.text = getString(
                R.string.common_functions__amount_label,
                AccountHelper.getInstance().currencyCode
            )

            depositButton.let {
                it.setButtonText(getString(R.string.common_functions__top_up_now))
                it.isLoading = false
                // lastClickTime lives in this closure, one per initView call. Example: taps at
                // 1000 ms, 1200 ms and 1400 ms run at 1000, are skipped at 1200 (200 < 350) and
                // run again at 1400 (400 ≥ 350).
                var lastClickTime = 0L
                it.setOnClickListener { _ ->
                    // Ignores repeated taps within 350 ms
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime >= 350L) {
                        lastClickTime = now
                        checkReconfirmStatus()
                    }
                }
            }

            // Records the Pix provider code as currencyCode and the Pix channel code as
            // paymentMethod, both as text.
            currencyCode = PaymentProvider.PIX.code.toString()
            paymentMethod = ChannelType.PIX.code.toString()
        }
    }

    /**
     * Shows a dialog with the number of pending items, and nothing for a null or empty list;
     * confirming fetches the first item's trade status, with an empty id when it has none.
     */
    private fun showPendingDeposits(items: List<PixPendingItem>?) {
        val pendingCount = if (items.isNullOrEmpty()) 0 else items.size
        if (pendingCount < 1) return
        DepositDialogHelper.showIconDialog(
            childFragmentManager,
            R.string.page_payment__you_have_a_incompolete_deposit_that_you_previously_submitted_vcount,
            pendingCount.toString(),
            R.drawable.set_up_withdrawal_pin,
            object : PinDialog.PinDialogListener {
                override fun onPositiveClick() {
                    pixViewModel.fetchTradeStatus(
                        userId,
                        items?.get(0)?.tradeId ?: ""
                    )
                }

                override fun onNegativeClick() {}
            },
        )
    }

    private fun observeData() {
        // Non-empty hint lists go to showPayHints with a fixed key; null or empty data shows
        // nothing.
        tradeViewModel.payHintData.observe(viewLifecycleOwner) {
            if (it != null && it.entityList.isNotEmpty()) {
                showPayHints(
                    "29",
                    it.entityList
                )
            }
        }
        // Null ids are ignored, so the last known id stays.
        payHintViewModel.pendingTradeId.observe(viewLifecycleOwner) {
            it?.let { tradeId ->
                pendingTradeId = tradeId
            }
        }
        payHintViewModel.kycStatus.observe(viewLifecycleOwner) {
            kycPassed = it ?: false
        }
    }

    /**
     * Every edit first marks the CPF invalid. Length 0 clears the error, length 11 clears it and
     * asks the server, setting cpfValid only on a true answer, and any other length shows the
     * format error. Example: 10 digits show the error; the 11th digit clears it and starts the
     * check.
     */
    private fun checkCpf(cpf: String) {
        cpfValid.value = false
        when (cpf.length) {
            0 -> binding.cpfInput.getMobileNumber().error = null
            11 -> {
                binding.cpfInput.getMobileNumber().error = null
                brimeTixViewModel.verifyCpf(cpf).observeOnce(viewLifecycleOwner) {
                    cpfValid.value = it == true
                }
            }

            else -> binding.cpfInput.getMobileNumber().error = getString(
                R.string.register_login_int__kyc_field_r0013_error
            )
        }
    }

    /**
     * Full reload of CPF data, deposit-history status, full summary with balance, KYC limits and
     * pay hints; none of these requests depends on another's answer here.
     */
    private fun loadData() {
        pixViewModel.fetchCpfData(
            userId
        )
        brimeTixViewModel.getDepositHistoryStatus()
            .observeOnce(viewLifecycleOwner) {
                handleNetworkResult(it) { response -> onDepositHistoryStatus(response.data, true) }
            }

        brimeTixViewModel.getFullSummaryAmount(
            userId,
            AccountHelper.getInstance().currencyCode ?: "",
            false,
        )
            .observeOnce(viewLifecycleOwner) {
                // Derives maxDepositAmount from the summary and whatever KYC limits are on hand at
                // this moment; limits that arrive later do not recompute it.
                handleNetworkResult(it) { response ->
                    fullSummary = response.data
                    // As on the other deposit pages: the most this tier may still deposit by Pix.
                    maxDepositAmount = LimitCalculator.getAvailableLimit(
                        kycLimitData,
                        fullSummary,
                        PaymentProvider.PIX.code.toString(),
                        ChannelType.PIX.code.toString(),
                        PaymentConfigAgent.getInstance().depositMax,
                        1,
                    )
                }
                // Runs whatever the summary result was, since it sits outside the success block.
                refreshBalance()
            }

        loadKycLimit()
        tradeViewModel.queryPayHint()
    }

    /**
     * Does nothing while logged out; otherwise the refreshed assets go through
     * onAccountInfoUpdate.
     */
    private fun refreshBalance() {
        if (AccountHelper.getInstance().account != null) {
            AccountHelper.getInstance()
                .refreshAssets {
                    onAccountInfoUpdate(
                        it
                    )
                }
        }
    }

    /**
     * A null currency code makes the tap do nothing. Once the reconfirm request succeeds,
     * submitDeposit runs; the reply's bizCode is not checked here.
     */
    private fun checkReconfirmStatus() = with(binding) {
        AccountHelper.getInstance().currencyCode?.let { currencyCode ->
            cryptoViewModel.reconfirmStatus(currencyCode).observe(
                viewLifecycleOwner
            ) {
                handleNetworkResult(it) {
                    submitDeposit()
                }
            }
        }
    }

    internal fun submitDeposit() {
        // Scales the typed amount by 10000 and rounds: 12.34 gives 123400. Rounding rather than
        // truncating keeps a product that floating-point math lands just below a whole number from
        // losing one unit.
        val value = (
            binding.amountInput.text.toString()
                .toDouble() * 10000
            ).roundToLong()
        val param = JSONObject()

        // JSONObject.put can throw JSONException; the catch only prints it, and then no deposit
        // request is sent.
        try {
            param.put("uid", AccountHelper.getInstance().userId)
            param.put("ts", "0")
            param.put("shopId", "0")
            param.put("currency", AccountHelper.getInstance().currencyCode)
            param.put("country", AccountHelper.getInstance().countryCode)
            param.put("payAmount", value)
            param.put(
                "payChId",
                ChannelType.PIX.code
            )
            param.put("isConfirmAudit", "0")
            param.put("channelId", "0")
            // The typed CPF goes along only when the account does not already meet KYC; otherwise
            // the field holds the masked CPF and is left out.
            if (meetsKyc.not()) {
                param.put("cpf", binding.cpfInput.getMobileNumber().text.toString())
            }
            val jsonObjectString = param.toString()
            depositBrimeTixViewModel.deposit(jsonObjectString).observeOnce(
                viewLifecycleOwner
            ) {
                handleNetworkResult(it) { response -> handleTradeResponse(response) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Success stores the trade as cydaNexResponse and fetches its status; a data status of 10
     * shows the pending dialog with the server message; any other reply shows a failure alert with
     * the server message or, when that is empty, the KYC-restriction text.
     */
    private fun handleTradeResponse(response: BaseResponse<CydaNexResponse>) {
        if (response.bizCode == 10000) {
            cydaNexResponse = response.data
            pixViewModel.fetchTradeStatus(
                userId,
                response.data.tradeId
            )
        } else if (response.data.status == 10) {
            showPendingDialog(
                getString(R.string.page_payment__pending_request),
                response.message,
                true,
            )
        } else {
            val message = if (TextUtils.isEmpty(response.message)) {
                getString(
                    R.string.page_payment__deposit_to_this_account_are_temporarily_restricted_pending_kyc_tip
                )
            } else {
                response.message
            }
            AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setCancelable(false)
                .setTitle(getString(R.string.page_payment__deposit_failed))
                .setPositiveButton(
                    R.string.common_functions__ok
                ) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Replaces the content of R.id.fragment_container in the parent fragment manager with the QR
     * fragment, passing the trade as a Parcelable and the KYC tier; the value returned is the one
     * from commit.
     */
    private fun openQrCode(response: CydaNexResponse): Int {
        return Bundle().run {
            putParcelable("pix_cpf_id", response)
            putInt("pix_kyc_tier", kycTier)
            parentFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    PixQrCodeFragment().apply {
                        arguments = this@run
                    }
                )
                .commit()
        }
    }

    private fun setupCpfView(data: PixCpfData?) {
        with(binding) {
            // Null data or a null meetsKyc leaves the input and meetsKyc unchanged. A KYC-passed
            // account gets a locked field with the masked CPF and counts as valid; otherwise the
            // field is enabled as a numeric input whose edits run checkCpf.
            data?.meetsKyc?.let {
                if (it) {
                    cpfInput.setViewEnable(false)
                    cpfInput.getMobileNumber().setText(data.maskedCpf)
                    cpfValid.value = true
                } else {
                    cpfInput.setViewEnable(true)
                    cpfInput.getMobileNumber().hint = getString(
                        R.string.page_payment__cpf_number_placeholder
                    )
                    cpfInput.getMobileNumber().inputType = InputType.TYPE_CLASS_NUMBER
                    cpfInput.getMobileNumber().setErrorView(cpfError)
                    cpfInput.getMobileNumber().maxHeight = 11
                    cpfInput.getMobileNumber().addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                s?.let { cpf ->
                                    checkCpf(cpf.toString())
                                }
                            }
                        },
                    )
                }
                meetsKyc = it
            }
        }

        // Runs even for null data, setting the level to 0, which keeps the KYC hint visible.
        minKycTierLevel = data?.minRequiredKycTierLevel ?: 0
        kycHintText.isGone = minKycTierLevel == 1

        // Each CPF update refetches the KYC limits.
        loadKycLimit()
    }

    /**
     * Asks for the Pix provider and channel limits, with a fixed 1 as the third array, and only
     * writes kycLimitData, like the kycLimitState observer.
     */
    private fun loadKycLimit() {
        depositBrimeTixViewModel.getKycLimitData(
            arrayOf(PaymentProvider.PIX.code.toString()),
            arrayOf(ChannelType.PIX.code.toString()),
            arrayOf("1"),
            false,
        ).observeOnce(viewLifecycleOwner) {
            handleNetworkResult(it) { response -> kycLimitData = response.data }
        }
    }

    /** Stores a deposit-history status that arrived through a one-shot observer, then asks for the CPF data. */
    class DepositHistoryStatusHandler(
        private val fragment: PixDepositFragment,
    ) : (BaseResponse<DepositHistoryStatusData?>) -> Unit {
        /**
         * A response without data is dropped, so no status is stored and no CPF fetch follows.
         */
        override fun invoke(response: BaseResponse<DepositHistoryStatusData?>) {
            response.data?.let { fragment.onDepositHistoryStatus(it, true) }
        }
    }

    /** Keeps the full summary that arrived through a one-shot observer. */
    class FullSummaryHandler(
        private val fragment: PixDepositFragment,
    ) : (BaseResponse<FullSummaryData?>) -> Unit {
        override fun invoke(response: BaseResponse<FullSummaryData?>) {
            // The data is stored as is, so a reply without data clears any summary kept before.
            fragment.fullSummary = response.data
        }
    }

    companion object
}

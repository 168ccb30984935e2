/*
 * Shows the deposit addresses passed in the fragment's arguments as a toggle, a QR code and
 * copyable text, and after PIN and reconfirmation checks loads deposit limits, exchange rates and
 * deposit history, then polls for new deposits. Each resume starts the chain again: onResume
 * fetches the PIN status, ENABLED or BLOCKED leads to checkReconfirmStatus, and that either opens
 * reconfirmation or runs refreshAccountAssets, observeDepositData and checkNewDeposits. Inherited
 * fields such as channelType, addressList, kycLimitData, fullSummary and maxDepositAmount are
 * shared across these steps. Three MutableStateFlows drive visibility, two of them fed from the
 * activity-scoped DepositStateViewModel, and onPause cancels the polling and exchange-rate jobs.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.qrcode.QrCodeGenerator
import app.util.AmountFormatter
import app.util.Router
import app.favorites.ToastUtils2
import com.dorrimex.android.common.util.Result
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.brimetix.data.CydaNexResponseListData
import com.elnetia.android.brimetix.handleNetworkResult
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.melvario.PinOperation
import com.elnetia.android.melvario.MelvaRioViewModel
import com.elnetia.android.transaction.domain.model.TxCategory
import com.elnetia.extensions.viewBinding
import crypto.CryptoCurrency
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import od.LimitCalculator
import route.RouteFactory
import app.basepay.viewmodel.PayViewModel
import app.binding.FragmentCryptoAddressBinding
import app.viewmodel4.DepositStateViewModel
import app.wallet.WithdrawalPinManager
import app.gift.navigation.Destination
import app.confirm.KycDialogs
import java.util.Locale

class CryptoPayDepositFragment : CryptoHiltFragmentA(R.layout.fragment_crypto_address),
    IGetAccountInfo {
    /**
     * Latest rate from cryptoViewModel.exchangeRate. updateRates multiplies amounts in the account
     * currency by it to get crypto amounts.
     */
    private var exchangeRate = 0.0
    private val binding: FragmentCryptoAddressBinding by viewBinding(FragmentCryptoAddressBinding::bind)
    /**
     * When this is null or has no transactions, onDepositRequested skips the trade lookup and
     * opens the transaction list.
     */
    private var cydaNexList: CydaNexResponseListData? = null
    /**
     * Set by findPaymentTradeId. It keeps its previous value when no transaction has a matching
     * status.
     */
    private var tradeId: String? = null
    private val paymentViewModel: PayViewModel by viewModels()
    private val melvaRioViewModel: MelvaRioViewModel by viewModels()
    private val depositStateViewModel: DepositStateViewModel by activityViewModels()
    private val brimeTixViewModel: BrimeTixViewModel by viewModels()
    private val cryptoViewModel: CryptoViewModel by viewModels()
    /**
     * Read once at construction and refreshed by onAccountInfoUpdate. The fee labels and the
     * exchange-rate query use it.
     */
    private var accountCurrencyCode: String? =
        AccountHelper.getInstance().currencyCode

    /**
     * Exposed as enableState. It is set to true once a deposit history response has been handled.
     */
    private val topLoadingState = MutableStateFlow(false)
    /**
     * This and sectionLoadingState start as true, so the top section is visible until
     * DepositStateViewModel reports a value.
     */
    private val depositLoadingState = MutableStateFlow(true)
    private val sectionLoadingState = MutableStateFlow(true)
    /**
     * Starts true and is set to true again in onPause. Its current value is passed to
     * handleDepositStatus.
     */
    private var isPaused: Boolean = true
    /**
     * Latch for the new-deposit poll. Once a new deposit has been shown it becomes false, so the
     * pending dialog appears at most once for this fragment instance.
     */
    private var canCheckDeposits = true

    override val enableState: Flow<Boolean> get() = topLoadingState

    override val submitButton: View get() = binding.depositButton

    /**
     * With transactions present, picks a tradeId and requests its result. When no transaction
     * matches, an empty string is sent if tradeId is still null. Without transactions, it goes
     * straight to the transaction list.
     */
    fun onDepositRequested() {
        if (cydaNexList?.transactions.isNullOrEmpty().not()) {
            findPaymentTradeId(cydaNexList)
            val cydaNexResult = brimeTixViewModel.getCydaNexResult(tradeId ?: "")
            // Captured once so that removeObservers targets the same owner the observer was
            // registered with.
            val owner = viewLifecycleOwner
            cydaNexResult.observe(owner) {
                handleNetworkResult(it) { result ->
                    handleCydaNexResult(result.data)
                }
                // stop observing once a final result has arrived
                if (it !is Result.Loading) cydaNexResult.removeObservers(owner)
            }
        } else {
            showSuccessTradeTransactions()
        }
    }


    override val hintContainer: View get() = binding.descriptionContainer

    fun onNoDeposit() {
    }

    fun onRetryAction() {
        depositStateViewModel.setLoading(true)
    }

    override fun onAccountInfoUpdate(info: AssetsInfo?) {
        // A null info, or a detached fragment, keeps the previous currency code.
        if (activity != null && !isDetached && info != null) {
            accountCurrencyCode = AccountHelper.getInstance().currencyCode
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Both jobs stop while the screen is not visible. The next onResume restarts them through
        // the PIN, reconfirm and deposit-data chain.
        cryptoViewModel.pollingJob?.cancel()
        cryptoViewModel.exchangeRateJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        val pinStatus = melvaRioViewModel.getPINStatus(PinOperation.DEPOSIT)
        pinStatus.observe(this) {
            handleNetworkResult(it) { result ->
                runCatching {
                    // DISABLED shows the PIN setup dialog and stops there. ENABLED and BLOCKED
                    // store the status and continue to the reconfirmation check. Any other status
                    // is stored and a generic error dialog is shown.
                    when (result.data.status) {
                        "DISABLED" -> WithdrawalPinManager.getInstance().showSetupDialogWithOptions(
                            requireActivity(),
                            childFragmentManager,
                            result.data.usage,
                            false,
                            false
                        )

                        "ENABLED", "BLOCKED" -> {
                            depositStateViewModel.setPinStatus(result.data.status)
                            checkReconfirmStatus()
                        }

                        else -> {
                            depositStateViewModel.setPinStatus(result.data.status)
                            showPendingDialog(
                                "melvaRioViewModel",
                                getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                                true
                            )
                        }
                    }
                }
            }
            if (it !is Result.Loading) pinStatus.removeObservers(this)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        currencyCode = PaymentProvider.CRYPTO.code.toString()
        paymentMethod = ChannelType.CRYPTO_PAY.code.toString()
        arguments?.let {
            // The provider_name argument is mapped to a CryptoCurrency, and deposit_address
            // supplies the parcelable address list.
            channelType = CryptoCurrency.fromCode(it.getString("provider_name"))
            addressList = it.getParcelableArrayList("deposit_address")
        }

        // A null list counts as 0. With 0 to 4 addresses the screen is set up. With 5 or more it
        // shows the error and does no setup.
        if ((addressList?.size ?: 0) > 4) {
            showTooManyAddressesError()
        } else {
            setupDepositInfo()
            setupAddressToggle()
            setupNextButton()
            observeViewModels()
            collectTopViewState()
            collectTopSectionViewState()
        }
    }

    private fun showTooManyAddressesError() {
        // Hides the content so only the dialog shows. Dismissing the dialog finishes the host
        // activity.
        binding.root.visibility = View.GONE
        showAlertDialog(
            null,
            getString(R.string.page_payment_crypto__maximum_wallet_address_error_msg)
        ) { dialog, _ ->
            dialog.dismiss()
            requireActivity().finish()
        }
    }

    private fun setupDepositInfo() {
        binding.currencyLayout.visibility = View.VISIBLE
        binding.currencyName.text = channelType.code
        binding.currencyIcon.setImageResource(channelType.iconRes)
        // channelType itself is the format argument, so its string form fills the placeholder.
        binding.firstDepositNote.text = getString(
            R.string.page_payment_crypto__first_deposit_note_vcrypto,
            channelType
        )
    }

    private fun setupNextButton() {
        binding.depositButton.apply {
            setButtonText(R.string.common_functions__done)
            // lastClickTime is a local captured by the listener lambda, so each button set up here
            // keeps its own timestamp.
            var lastClickTime = 0L
            setOnClickListener {
                // ignore repeated taps within 350 ms
                val now = System.currentTimeMillis()
                if (now - lastClickTime < 350L) {
                    return@setOnClickListener
                }
                lastClickTime = now
                // Done always navigates home, whatever the deposit state.
                Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
            }
        }
    }

    private fun setupAddressToggle() {
        binding.switchButton.apply {
            // A null or empty list hides the toggle, and no QR code or address gets filled in by
            // it.
            if (addressList.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                // Labels follow the address list order, so a toggle position indexes directly into
                // addressList. A null type shows as "UNKNOWN".
                setLabels(addressList?.let { addresses ->
                    ArrayList(addresses.map {
                        it.type ?: "UNKNOWN"
                    })
                })
                setOnToggleSwitchChangeListener { position, _ ->
                    showQrCode(position)
                    showAddress(position)
                }
                // Starts on the first address.
                setCheckedTogglePosition(0)
            }
        }
    }

    /**
     * Encodes the selected address at size 400. A null address encodes an empty string.
     */
    private fun showQrCode(position: Int) {
        binding.qrCodeView.setImageBitmap(
            QrCodeGenerator.encode2(
                addressList?.get(position)?.address ?: "", 400
            )
        )
    }

    private fun showAddress(position: Int) {
        // A null address shows the "no results" text instead.
        binding.addressContent.text =
            addressList?.get(position)?.address ?: getString(
                R.string.register_login_int__no_results_available
            )
        // The listener is replaced on every toggle change, so copy always takes the address
        // currently selected.
        binding.copyAddressButton.setOnClickListener {
            copyToClipboard(addressList?.get(position)?.address ?: "")
        }
    }

    private fun observeViewModels() {
        // A null or empty hint list leaves the previously shown hints unchanged.
        paymentViewModel.payHint.observe(viewLifecycleOwner) {
            if (it != null && it.entityList.isNotEmpty()) {
                // "27" is the pay hint key of the crypto deposit page
                showPayHints("27", it.entityList)
                updateAlertForMethod("27", it.entityList)
            }
        }
        depositStateViewModel.getEnabledState().observe(viewLifecycleOwner) {
            // A null value is treated as loading (true), here and for the section state below.
            depositLoadingState.value = it ?: true
        }
        depositStateViewModel.getSectionState().observe(viewLifecycleOwner) {
            sectionLoadingState.value = it ?: true
        }
    }

    /**
     * Returns true while either state is true. For example, deposits false and section true gives
     * true, so the top section stays visible. It is false only when both are false.
     */
    private fun buildEnableTopFlow(): Flow<Boolean> {
        return depositLoadingState.combine(sectionLoadingState) { deposits, section ->
            deposits || section
        }
    }

    /**
     * Opens the transactions screen with the deposit flag and the Deposits category code as
     * parameters.
     */
    private fun showSuccessTradeTransactions() {
        val bundle = Bundle().apply {
            putBoolean("deposit", true)
            putInt(
                "key_param_tx_category",
                TxCategory.Deposits.code
            )
        }
        Router.getInstance().navigate(
            RouteFactory.create(Destination.ME_TRANSACTIONS),
            bundle
        )
    }

    private fun refreshAccountAssets() {
        // Without a logged-in account nothing is refreshed. The callback passes the new assets to
        // onAccountInfoUpdate.
        if (AccountHelper.getInstance().account != null) {
            AccountHelper.getInstance().refreshAssets {
                onAccountInfoUpdate(it)
            }
        }
    }

    private fun collectTopSectionViewState() {
        getSectionLoadingFlow()
            .onEach {
                // The currency layout is hidden while the section is loading and shown once it is
                // not.
                if (it) {
                    binding.currencyLayout.visibility = View.GONE
                } else {
                    binding.currencyLayout.visibility = View.VISIBLE
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun getSectionLoadingFlow(): Flow<Boolean> = sectionLoadingState

    private fun collectTopViewState() {
        buildEnableTopFlow()
            .onEach {
                if (it) {
                    binding.topSection.visibility = View.VISIBLE
                } else {
                    binding.topSection.visibility = View.GONE
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun checkReconfirmStatus() {
        // With a null currency code nothing happens, so deposit data and polling are never
        // started.
        val currencyCode = AccountHelper.getInstance().currencyCode
        if (currencyCode != null) {
            cryptoViewModel.reconfirmStatus(currencyCode).observe(viewLifecycleOwner) {
                handleNetworkResult(it) { result ->
                    if (result.bizCode == 10000) {
                        if (result.data.activationPending) {
                            openReconfirmCurrency()
                        } else {
                            refreshAccountAssets()
                            observeDepositData()
                            checkNewDeposits()
                        }
                    } else {
                        showPendingDialog(
                            "checkReconfirmStatus Error",
                            getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * Both labels use the crypto_withdraw_fee string with the account currency. The minimum comes
     * from getWithdrawMin and the maximum from maxDepositAmount. Any exception leaves the labels
     * unchanged.
     */
    private fun updateFeeLabels() = with(binding) {
        runCatching {
            header.text = channelType.getAddressNote(requireContext())
            minDepositCurrency.text =
                getString(
                    R.string.crypto_withdraw_fee,
                    accountCurrencyCode,
                    AmountFormatter.format(PaymentConfigAgent.getInstance().getWithdrawMin())
                )
            maxDepositCurrency.text =
                getString(
                    R.string.crypto_withdraw_fee,
                    accountCurrencyCode,
                    AmountFormatter.format(maxDepositAmount)
                )
        }
    }

    private fun updateRates() = with(binding) {
        runCatching {
            // Starts the rate fetch. The previous observers are removed first, so repeated calls
            // after each summary response do not stack observers.
            cryptoViewModel.getExchangeRate(
                accountCurrencyCode ?: "",
                channelType.code
            )
            cryptoViewModel.exchangeRate.removeObservers(viewLifecycleOwner)
            cryptoViewModel.exchangeRate.observe(viewLifecycleOwner) {
                if (it != null) {
                    exchangeRate = it
                    // Example: maxDepositAmount 1000 and rate 0.00002 give "0.02000000". The
                    // English locale keeps the decimal point as a dot.
                    cryptoMaxDepositLabel.text = getString(
                        R.string.crypto_deposit_crypto_rough,
                        String.format(
                            Locale.ENGLISH,
                            "%.8f",
                            maxDepositAmount * exchangeRate
                        ),
                        channelType
                    )
                    cryptoMinDepositLabel.text = getString(
                        R.string.crypto_deposit_crypto_rough,
                        String.format(
                            Locale.ENGLISH,
                            "%.8f",
                            PaymentConfigAgent.getInstance().getWithdrawMin() * exchangeRate
                        ),
                        channelType
                    )
                }
            }
        }
    }

    /**
     * Starts polling for new deposits and replaces any earlier observer for the same reason as in
     * updateRates.
     */
    private fun checkNewDeposits() {
        runCatching {
            cryptoViewModel.pollNewDeposit(ChannelType.CRYPTO_PAY.code.toString())
            cryptoViewModel.checkNewDeposit.removeObservers(viewLifecycleOwner)
            cryptoViewModel.checkNewDeposit.observe(viewLifecycleOwner) {
                if (it != null && it.bizCode == 10000) {
                    // Needs hasNewDeposits true and an open latch. isNewDeposit then makes the
                    // final decision, and the non-null assertion holds because data was just
                    // checked.
                    if (it.data?.hasNewDeposits == true && canCheckDeposits) {
                        if (cryptoViewModel.isNewDeposit(it.data!!)) {
                            showPendingDialog(
                                getString(R.string.page_payment__pending_request),
                                getString(R.string.page_payment__you_deposit_request_has_been_submitted_tip),
                                true
                            )
                            // Stops polling and closes the latch, so later poll results show no
                            // further dialogs.
                            cryptoViewModel.pollingJob?.cancel()
                            canCheckDeposits = false
                        }
                    }
                }
            }
        }
    }

    private fun copyToClipboard(text: String) {
        // Copies the text under the clip label "copy_acc" and then confirms with a toast.
        val manager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val myClip = ClipData.newPlainText(
            "copy_acc",
            text
        )
        manager.setPrimaryClip(myClip)
        ToastUtils2.showLong(getString(R.string.common_feedback__successfully_copied))
    }

    private fun observeDepositData() {
        // Queries the KYC limits for the crypto provider and the CRYPTO_PAY channel, each passed
        // as a single-element array.
        val kycLimitData = brimeTixViewModel.getKycLimitData(
            arrayOf(PaymentProvider.CRYPTO.code.toString()),
            arrayOf(ChannelType.CRYPTO_PAY.code.toString()),
            arrayOf("1"),
            false
        )
        val kycOwner = viewLifecycleOwner
        kycLimitData.observe(kycOwner) {
            handleNetworkResult(it) { response ->
                this.kycLimitData = response.data
            }
            if (it !is Result.Loading) kycLimitData.removeObservers(kycOwner)
        }

        // A null user id or currency code is sent as an empty string.
        val fullSummary = brimeTixViewModel.getFullSummaryAmount(
            AccountHelper.getInstance().userId ?: "",
            AccountHelper.getInstance().currencyCode ?: "",
            false
        )
        val summaryOwner = viewLifecycleOwner
        fullSummary.observe(summaryOwner) {
            handleNetworkResult(it) { response ->
                this.fullSummary = response.data
                // Combines the stored KYC limit data, the summary just received and the configured
                // deposit maximum into the amount the labels show.
                maxDepositAmount = (
                    LimitCalculator.getAvailableLimit(
                        this.kycLimitData,
                        this.fullSummary,
                        PaymentProvider.CRYPTO.code.toString(),
                        ChannelType.CRYPTO_PAY.code.toString(),
                        PaymentConfigAgent.getInstance().getDepositMax(),
                        1
                    )
                )
                // The fee and rate labels read maxDepositAmount, so they must run after
                // setMaxDeposit above.
                updateFeeLabels()
                updateRates()
            }
            if (it !is Result.Loading) fullSummary.removeObservers(summaryOwner)
        }

        val depositHistoryStatus = brimeTixViewModel.getDepositHistoryStatus()
        val historyOwner = viewLifecycleOwner
        depositHistoryStatus.observe(historyOwner) {
            handleNetworkResult(it) { response ->
                if (response.bizCode == 10000) {
                    // handleDepositStatus receives the response data together with the current
                    // isPaused value.
                    handleDepositStatus(response.data, isPaused)
                } else {
                    ToastUtils2.showLong(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
                }
                // Runs for every handled response, whether it was a success or not.
                topLoadingState.value = true
            }
            if (it !is Result.Loading) depositHistoryStatus.removeObservers(historyOwner)
        }
        // Triggers the pay hint query, whose result the observer set up in observeViewModels
        // handles.
        paymentViewModel.queryPayHint()
    }

    // prefers a successful trade, then the first processing one, then the first failed one
    private fun findPaymentTradeId(paymentTradesData: CydaNexResponseListData?) {
        // Only the first PROCESSING and the first PAY_FAIL trade ids are kept. A PAY_SUCC trade
        // ends the search at once.
        var processId: String? = null
        var failedId: String? = null
        paymentTradesData?.transactions?.forEach {
            when (it?.status) {
                "PAY_SUCC" -> {
                    tradeId = it.tradeId
                    return
                }

                "PROCESSING" -> if (processId.isNullOrEmpty()) processId = it.tradeId
                "PAY_FAIL" -> if (failedId.isNullOrEmpty()) failedId = it.tradeId
            }
        }
        when {
            // If no transaction matched any of the statuses, tradeId keeps its earlier value.
            !processId.isNullOrEmpty() -> tradeId = processId
            !failedId.isNullOrEmpty() -> tradeId = failedId
        }
    }

    /**
     * Status 20 opens the success screen with the trade data. Status 80 shows the over-tier-limit
     * dialog for the current kycTier. Any other status opens the transaction list.
     */
    internal fun handleCydaNexResult(result: CydaNexData) {
        when (result.status) {
            20 -> {
                CryptoPaySuccessActivity.launchWithTradeData(
                    requireActivity(),
                    result,
                    1,
                    tradeId ?: "",
                    channelType.code
                )
            }

            80 -> {
                KycDialogs.showOverTierLimit(
                    context, childFragmentManager,
                    kycTier.toString(),
                    R.drawable.set_up_withdrawal_pin,
                    R.string.page_payment__your_deposit_request_has_been_submitted_you_will_need_tier_vnum_tip
                )
            }

            else -> {
                showSuccessTradeTransactions()
            }
        }
    }

    companion object
}

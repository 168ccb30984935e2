/*
 * Runs a screen for withdrawing crypto: the user picks one of their active wallet addresses, types
 * an amount in the account's currency, sees the fee and the converted crypto amount, confirms with
 * a PIN or fingerprint in another activity, and the withdrawal is then sent as a JSON request.
 * onViewCreated sets up only the local input, and each onResume reloads the wallet list, whose
 * success starts the rest: labels, popup, exchange rate, fee list, KYC limit and withdraw info.
 * The chosen fee, the rate and the fee list are shared state, and every change to them or to the
 * typed amount runs checkSubmitEnabled again. The submit path runs from the button to
 * openWithdrawalPin, then speedLauncher, onPinResult, submitWithdraw and handleWithdrawResponse,
 * which refreshes the balance and the withdraw info at the end.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dorrimex.android.common.base.WithdrawFragmentCallbacks
import com.elnetia.android.data.BaseResponse
import com.dorrimex.android.common_ui.widgets.ClearEditText
import app.confirm.KycDialogs
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.basepay.BasePayManager
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressFragment
import com.elnetia.android.brimetix.data.CryptoFeeData
import com.elnetia.android.brimetix.data.WalletAddressData
import com.elnetia.android.gp.R
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.melvario.WithdrawalPinActivity
import app.navigation.WalletPage
import app.holder2.WithdrawAccountOption
import od.LimitCalculator
import app.util2.AmountInputFilter
import app.basepay.viewmodel.PayViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.json.JSONObject
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import app.util.AmountFormatter
import com.dorrimex.android.common.util.Result
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import app.viewmodel4.PaymentViewModel
import androidx.fragment.app.activityViewModels
import dropdown.DropdownVisibilityListener
import com.elnetia.extensions.viewBinding
import app.binding.CryptoWithdrawBinding
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import crypto.CryptoCurrency
import app.util.Md5Utils
import java.util.Locale
import kotlin.math.roundToLong

class CryptoWithdrawFragment :
    CryptoHiltFragmentD(R.layout.fragment_crypto_withdraw),
    WithdrawFragmentCallbacks {

    private val binding by viewBinding(CryptoWithdrawBinding::bind)
    /**
     * Views handed to the WithdrawFragmentCallbacks contract; each getter looks the view up on
     * every read rather than storing it.
     */
    override val hintContainer: View get() = binding.descriptionContainer
    override val submitButton: View get() = getWithdrawButton()
    override val withdrawInfoView: View get() = getWithdrawableBalanceHint()
    override val cashHintView: TextView get() = getWithdrawableBalanceLabel()
    override val balanceText: TextView get() = getWithdrawableBalanceValue()

    /**
     * Three view models are scoped to this fragment, while walletViewModel is shared with the host
     * activity and is only used to ask for the empty-wallet page.
     */
    private val payWithdrawViewModel by viewModels<PayViewModel>()
    internal val cryptoViewModel by viewModels<CryptoViewModel>()
    private val payViewModel by viewModels<BrimeTixViewModel>()
    private val walletViewModel by activityViewModels<PaymentViewModel>()

    /**
     * These three ids go to the KYC limit query as strings, to the request as payChId, and as an
     * Int (via toInt) to LimitCalculator and the success page.
     */
    private val payType: String = PaymentProvider.CRYPTO.code.toString()
    private val payChannelId = ChannelType.CRYPTO_PAY.id.toString()
    private val payScene = "2"

    /**
     * The fee option in use, or null when the fetch failed or no fee matches the current crypto;
     * feeAmount reads null as 0.0, and its feeType goes into the request only when present.
     */
    private var feeEnabled: CryptoFeeData? = null

    /**
     * enableState combines these two flags. balanceEnabled turns true once onWalletAddressSelected
     * applies a WalletAddressData and is never set back to false here, while feeEnabledFlow holds
     * the latest validateWithdrawAmount result.
     */
    private val balanceEnabled = MutableStateFlow(false)
    private val feeEnabledFlow = MutableStateFlow(false)

    /**
     * Lazy, because requireContext needs an attached fragment; it is first read in updateFeeViews.
     */
    private val currencyHint by lazy {
        requireContext().getText(R.string.page_withdraw__withdrawal_fee__INT)
    }

    /**
     * The last fetched fees for every currency, set to null after a failed fetch; filteredFeeList
     * narrows it to the current crypto.
     */
    internal var feeList: List<CryptoFeeData?>? = emptyList()
    /**
     * Crypto units per unit of the account's currency, and 0.0 until the rate arrives. Multiplying
     * the typed amount by it gives crypto: 1000 × 0.00002 = 0.02. Dividing a crypto fee by it
     * gives the account's currency: 0.0001 / 0.00002 = 5.0.
     */
    internal var exchangeRate = 0.0

    private fun initAddWalletButton() {
        // Each call of initAddWalletButton makes its own timestamp, kept by the new listener only.
        var lastClickTime = 0L
        binding.addNewWalletAddressBtn.setOnClickListener {
            // Ignore clicks within 350 ms of the previous one
            val now = System.currentTimeMillis()
            if (now - lastClickTime < 350L) return@setOnClickListener
            lastClickTime = now
            openAddWalletPage()
        }
    }

    private fun setupAmountInput() {
        binding.amount.apply {
            // The hint shows the minimum withdraw amount formatted by AmountFormatter.
            setHint(
                getString(
                    R.string.page_payment__min_vnum,
                    AmountFormatter.format(BasePayManager.getInstance().getMinWithdrawAmount()),
                ),
            )

            setErrorView(binding.amountWarning)

            // Normalises the text on every change. Setting the text again fires this listener once
            // more, but the second pass finds nothing to change, so it does not loop.
            setTextChangedListener(
                object : ClearEditText.TextChangedListener {
                    override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                        try {
                            val input = s.toString().trim()

                            var input2: CharSequence? = s
                            if (input.isNotEmpty()) {
                                // A leading dot gets a zero in front: "." becomes "0." with the
                                // cursor at index 2, the end.
                                if (input[0] == '.') {
                                    input2 = "0$s"
                                    binding.amount.setText(input2)
                                    binding.amount.setSelection(2)
                                } else if (input.contains(".") &&
                                    s!!.length - 1 - s.toString().indexOf(".") > 2
                                ) {
                                    // Keep at most two decimal places
                                    input2 = input.subSequence(0, input.indexOf(".") + 3)
                                    binding.amount.setText(input2)
                                    binding.amount.setSelection(input2.length)
                                }
                                // A parse failure here is swallowed by the catch below, so the
                                // last validation state stays as it was.
                                checkSubmitEnabled(input2.toString().toDouble())
                            } else {
                                // An empty field clears the error and resets the estimate and the
                                // button label.
                                binding.amount.setError(null)
                                checkSubmitEnabled(null)
                            }
                        } catch (_: Throwable) {
                        }
                    }
                },
            )

            // Only digits and a dot can be typed; the raw input type asks for a numeric keyboard
            // with a decimal key, and the length is capped at 13 characters after
            // AmountInputFilter.
            keyListener = DigitsKeyListener.getInstance(".0123456789")
            setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            filters = arrayOf(AmountInputFilter(), InputFilter.LengthFilter(13))
        }
    }

    private fun setupWalletAddressList() {
        binding.apply {
            // A new adapter is made on every successful wallet load.
            popupWalletAddress.adapter = CryptoWalletAdapter().also { adapter ->
                adapter.setOnItemClick { data ->
                    if (data.selected) {
                        selectWalletAddress.clearFocus()
                    } else {
                        selectWalletAddress.setDropdownData(data)
                        cryptoViewModel.selectedWalletAddress = data as WalletAddressData
                        loadFeeList()
                        adapter.submitList(cryptoViewModel.selectDropdown(data, "WALLET_ADDRESS"))
                        adapter.notifyDataSetChanged()
                    }
                }
                adapter.setOnEditClick(
                    object : WalletEditListener {
                        // Opens the edit page with the wallet's address, name and id and the
                        // current crypto code.
                        override fun onEditClick(address: String, addressName: String, walletId: String) {
                            CryptoEditWalletActivity.start(
                                requireActivity(),
                                address,
                                addressName,
                                walletId,
                                channelType.code,
                            )
                        }
                    },
                )
            }
        }
    }

    private fun showWithdrawNote() {
        getImportantInfoText().text = getString(R.string.page_withdraw__crypto_withdraw_note__INT)
    }

    private fun bindBalanceLabels() {
        // Amounts and balances are labelled with the account's currency code, while the header
        // shows the crypto's code and icon.
        binding.apply {
            balanceLabel.text =
                getString(R.string.common_functions__balance_label, currencyCode)

            amountLabel.text =
                getString(R.string.common_functions__amount_label, currencyCode)

            withdrawableBalanceLabel.text =
                getString(
                    R.string.common_functions__withdrawable_balance_label,
                    currencyCode,
                )

            headerTitle.text = channelType.code
            headerIcon.setImageResource(channelType.iconRes)

            // Underlines the speed label so it reads as a link; its click handler is set only in
            // loadFeeList.
            changeWithdrawalSpeedLabel.paintFlags =
                changeWithdrawalSpeedLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun setupWalletPopup() {
        binding.apply {
            selectWalletAddress.apply {
                setTitleAndListener(
                    getString(R.string.page_withdraw__wallet_address_vcrypto__INT, channelType),
                    object : DropdownVisibilityListener {
                        // Every time the dropdown opens or closes, the popup follows it and is
                        // refilled with the full list, because the keyword is empty.
                        override fun onVisibilityChanged(isVisible: Boolean) {
                            popupWalletAddress.isVisible = isVisible
                            submitWalletList(popupWalletAddress, "", "WALLET_ADDRESS")
                        }
                    },
                )
                // "WALLET_ADDRESS" is the same key passed to selectDropdown and filterDropdown.
                viewType = "WALLET_ADDRESS"
            }
        }
    }

    private fun initWithdrawButton() {
        binding.withdrawButton.apply {
            // Text already set on the button, such as the net crypto label from
            // checkSubmitEnabled, is kept; the default is used only when it is empty.
            if (buttonText.isEmpty()) {
                setButtonText(getString(R.string.common_functions__withdraw))
            }
            isLoading = false
            var lastClickTime = 0L
            setOnClickListener {
                // Ignore clicks within 350 ms of the previous one
                val now = System.currentTimeMillis()
                if (now - lastClickTime < 350L) return@setOnClickListener
                lastClickTime = now
                openWithdrawalPin()
            }
        }
    }

    /**
     * Finds the tier level for the typed amount, scaled by 10000 just as submitWithdraw scales it,
     * from kycLimitData and fullSummary loaded by loadWithdrawLimit. The dialog shows that level
     * as text.
     */
    private fun showTierLimitMessage(@StringRes message: Int) {
        showTierLimitDialog(
            message,
            LimitCalculator.findLevel(
                kycLimitData,
                fullSummary,
                getPayType(),
                getPayChannelId(),
                binding.amount.text.toString().toDouble() * 10000,
                getPayScene().toInt(),
            ).toString(),
        )
    }

    /**
     * value stays null for the codes that show no level (66204 and 66205).
     */
    private fun showTierLimitDialog(@StringRes message: Int, value: String? = null) {
        KycDialogs.showOverTierLimit(
            context,
            parentFragmentManager,
            value,
            R.drawable.ic_icon_tierlimit,
            message,
        )
    }

    /**
     * The PIN activity's answer comes back through speedLauncher to onPinResult.
     */
    internal fun openWithdrawalPin() {
        val intent = Intent(activity, WithdrawalPinActivity::class.java)
        intent.putExtra("option", WithdrawAccountOption.SELECT_EVERY_WITHDRAW.value)
        intent.putExtra("EXTRA_TITLE", "Withdraw")
        intent.putExtra("REQUEST_CODE", 1300)
        intent.putExtra("isWithdrawing", true)
        speedLauncher.launch(intent)
    }

    /**
     * The add page replaces this fragment in fragment_container without being added to the back
     * stack, and gets the crypto code under the same "currency_type" key that onViewCreated reads.
     */
    internal fun openAddWalletPage() {
        val bundle = Bundle()
        bundle.putString("currency_type", channelType.code)
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                AddWalletAddressFragment().apply { arguments = bundle },
            )
            .commit()
    }

    /**
     * Eight decimals with an English locale, so the separator is always a dot: 0.0001 becomes
     * "0.00010000".
     */
    private fun formatAmount(amount: Double): String {
        return String.format(Locale.ENGLISH, "%.8f", amount)
    }

    /**
     * Converts a crypto amount into the account's currency; while the rate is 0.0 it shows "0.00"
     * followed by the code instead of dividing by zero.
     */
    private fun formatRate(amount: Double): String {
        val converted = if (exchangeRate != 0.0) amount / exchangeRate else 0.0
        return String.format(Locale.ENGLISH, "%.2f", converted) + " " + currencyCode
    }

    private fun refreshAssets() {
        // Runs only when an account is present; the fresh assets reach onAccountInfoUpdate.
        if (AccountHelper.getInstance().account != null) {
            AccountHelper.getInstance().refreshAssets {
                onAccountInfoUpdate(it)
            }
        }
    }

    /**
     * Does nothing if the adapter is not a CryptoWalletAdapter.
     */
    internal fun submitWalletList(view: RecyclerView, keyword: String, viewType: String) {
        (view.adapter as? CryptoWalletAdapter)?.submitList(cryptoViewModel.filterDropdown(keyword, viewType))
    }

    /**
     * Registered while the fragment is being constructed, since an activity result launcher has to
     * be registered before the fragment starts.
     */
    private val speedLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onPinResult,
    )

    private fun onSpeedOptionPicked(data: WithdrawalSpeedOption) {
        onSelectedFeeChanged(data.feeModel)
    }

    /**
     * Builds the speed dialog from the filtered fees. Each option holds its speed, an optional
     * estimated-time text, the fee in the account's currency, the fee in crypto with its currency,
     * and the fee data. The dialog reads the current fee through a lambda, so it sees the latest
     * feeEnabled.
     */
    private fun onFeeListChanged(list: List<CryptoFeeData>) {
        val childFragmentManager = childFragmentManager
        if (childFragmentManager.isDestroyed) return

        val state = CryptoWithdrawalSpeedSelectionDialog.State(
            list.map {
                WithdrawalSpeedOption(
                    WithdrawSpeed.fromName(it.feeType),
                    if (it.expectedTime != null) {
                        getString(
                            R.string.crypto_withdraw_change_speed_estimated_time_label,
                            it.expectedTime.toString(),
                        )
                    } else {
                        null
                    },
                    formatRate(it.amount.toDouble()),
                    formatAmount(it.amount.toDouble()) + " " + it.currency,
                    it,
                )
            },
        )
        val dialog = CryptoWithdrawalSpeedSelectionDialog.newInstance(state)
        dialog.setSelectedFeeProvider { feeEnabled }
        dialog.setOptionSelectedListener { selectedOption -> onSpeedOptionPicked(selectedOption) }
        dialog.show(childFragmentManager, "CryptoWithdrawalSpeedSelectionDialog")
    }

    /**
     * The single path for changing the fee: it stores the fee and redraws, and the redraw also
     * checks the amount again.
     */
    internal fun onSelectedFeeChanged(fee: CryptoFeeData?) {
        feeEnabled = fee
        updateFeeViews(fee)
    }

    private fun onWalletAddressSelected(data: DropdownData?) {
        // Only a WalletAddressData is applied; null or any other type leaves the view and
        // balanceEnabled as they are.
        when (data) {
            is WalletAddressData -> {
                binding.selectWalletAddress.setDropdownData(data)
                (binding.popupWalletAddress.adapter as? CryptoWalletAdapter)?.apply {
                    submitList(cryptoViewModel.selectDropdown(data, "WALLET_ADDRESS"))
                    notifyDataSetChanged()
                }
                balanceEnabled.value = true
            }
        }
    }

    private fun onPinResult(result: ActivityResult) {
        // Only result code 2100 leads to a submission. Any other code, including a cancel, does
        // nothing.
        if (result.resultCode == 2100) {
            result.data?.run {
                val pinCode = getStringExtra("EXTRA_PIN_CODE")
                val fingerprintToken = getStringExtra("EXTRA_FINGERPRINT_TOKEN")
                submitWithdraw(pinCode, fingerprintToken)
            }
        }
    }

    private fun submitWithdraw(pinCode: String?, fingerprintToken: String?) {
        // The typed amount is scaled by 10000 and rounded, not truncated: 12.34 gives 123400, and
        // 0.29 × 10000 = 2899.9999999999995 rounds to 2900.
        val payAmount = (binding.amount.text.toString().toDouble() * 10000).roundToLong()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ts", "0")
            jsonObject.put("shopId", "0")
            jsonObject.put("currency", currencyCode)
            jsonObject.put("country", AccountHelper.getInstance().countryCode)
            jsonObject.put("payAmount", payAmount)
            jsonObject.put("payChId", getPayChannelId())
            jsonObject.put("isConfirmAudit", "0")
            jsonObject.put("channelId", "0")
            jsonObject.put("cryptoWithdrawWalletId", cryptoViewModel.selectedWalletAddress?.code ?: "")
            if (feeEnabled?.feeType != null) {
                jsonObject.put("feeType", feeEnabled?.feeType)
            }
            // The PIN and the fingerprint token are each added only when present; the token is
            // sent as an MD5 of the token followed by a fixed suffix.
            pinCode?.let { jsonObject.put("withdrawPINCode", it) }
            fingerprintToken?.let {
                jsonObject.put(
                    "withdrawFingerprintToken",
                    Md5Utils.md5(it + "NzgyM0FGMDExN0M5QjRDNzJFMjA1MTYyMzI2MEZFNzQ="),
                )
            }
            val liveData = payViewModel.withdraw(jsonObject.toString())
            val owner = viewLifecycleOwner
            // The observer is removed once a result other than Loading arrives, so each submission
            // is handled once.
            liveData.observe(owner) { results ->
                handleNetworkResult(results, onSuccessAction = { handleWithdrawResponse(it) })
                if (results !is Result.Loading) {
                    liveData.removeObservers(owner)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val feeAmount: Double
        get() = feeEnabled?.amount?.toDouble() ?: 0.0

    private val filteredFeeList: List<CryptoFeeData>?
        get() = feeList?.let { fees ->
            fees.filterNotNull().filter { it.currency == channelType.code }
        }

    private fun hasMultipleFees(): Boolean {
        return filteredFeeList?.let { it.size > 1 } ?: false
    }

    /**
     * Keeps the response data in cydaNexResponse. bizCode 10000 opens the success page when status
     * is 10, or when status is 20 with a trade id; any other status shows the pending dialog. The
     * four tier codes show tier dialogs, and any other code shows the failure dialog with the
     * server's message.
     */
    internal fun handleWithdrawResponse(response: BaseResponse<CydaNexResponse>) {
        cydaNexResponse = response.data

        val message = response.message ?: ""
        when (response.bizCode) {
            10000 -> {
                val data = response.data
                when (data?.status) {
                    10 -> {
                        openSuccess(response)
                    }

                    20 -> {
                        if (!data.tradeId.isNullOrEmpty()) {
                            openSuccess(response)
                        } else {
                            showAlertDialog(
                                getString(R.string.page_payment__pending_request),
                                message,
                                false,
                            )
                        }
                    }

                    else -> {
                        showAlertDialog(
                            getString(R.string.page_payment__pending_request),
                            message,
                            false,
                        )
                    }
                }
            }

            66201 -> {
                showTierLimitMessage(R.string.page_payment__you_will_need_tier_vnum_verification_for_this_withdraw_tip)
            }

            66203 -> {
                showTierLimitMessage(R.string.page_payment__too_low_tier_for_period_withdraw_tip)
            }

            66204 -> {
                showTierLimitDialog(R.string.page_payment__max_tier_lifetime_limit_withdraw_tip)
            }

            66205 -> {
                showTierLimitDialog(R.string.page_payment__max_tier_must_wait_withdraw_tip)
            }

            else -> {
                showAlertDialog(
                    getString(R.string.page_withdraw__withdrawal_failed),
                    message,
                    false,
                )
            }
        }

        // Runs after every outcome, so the withdraw info, the hints and the balance show the
        // result.
        payWithdrawViewModel.queryWithDrawInfo()
        payWithdrawViewModel.queryPayHint()
        refreshAssets()
    }

    /**
     * response.data is cast to non-null here, and an absent trade id is passed as "".
     */
    private fun openSuccess(response: BaseResponse<CydaNexResponse>) = CryptoPaySuccessActivity.launchWithTradeResponse(
        requireActivity(),
        response.data as CydaNexResponse,
        getPayScene().toInt(),
        response.data?.tradeId ?: "",
        channelType.code,
    )

    private fun observeViewModels() {
        payWithdrawViewModel.payHint.observe(viewLifecycleOwner) { virtualArchResponse ->
            if (virtualArchResponse != null && virtualArchResponse.entityList.isNotEmpty()) {
                // Hints are shown under key "28" only when the list is non-empty.
                showPayHints("28", virtualArchResponse.entityList)
            }
        }
        payWithdrawViewModel.withDrawInfoResult.observe(viewLifecycleOwner) { response ->
            try {
                // Any exception while reading or showing the withdraw info is printed and skipped.
                val withdrawInfo = response?.body()?.data
                showWithdrawInfo(withdrawInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the rate job while paused; onResume starts it again through loadWalletAddresses
        // and requestWithdrawal.
        cryptoViewModel.exchangeRateJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including a return from the add or edit pages, reloads the addresses and
        // runs the whole setup chain again.
        loadWalletAddresses()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Only a first guess at the crypto; loadWalletAddresses replaces it with the currency
            // from the response.
            channelType = CryptoCurrency.fromCode(it.getString("currency_type"))
        }
        // The account's currency: the labels, the rate's source and the withdrawal are in it.
        currencyCode = AccountHelper.getInstance().currencyCode ?: ""
        setupAmountInput()
        showWithdrawNote()
        observeViewModels()
        initAddWalletButton()
        // Sets the estimate to 0.00 and puts the default label on the button before any data
        // arrives.
        checkSubmitEnabled(null)
    }

    override fun onReturnFromReconfirm() {
        super.onReturnFromReconfirm()
        payWithdrawViewModel.queryWithDrawInfo()
        payWithdrawViewModel.queryPayHint()
    }

    /**
     * Each call fetches the fees again and ends its own observation after the first result that is
     * not Loading.
     */
    internal fun loadFeeList() {
        val feeBinding = binding
        val liveData = cryptoViewModel.cryptoFee()
        val owner = viewLifecycleOwner
        liveData.observe(owner) { results ->
            handleNetworkResult(
                results,
                {
                    // The first callback clears the fees, so feeAmount drops to 0.0 and the fee
                    // views hide.
                    feeList = null
                    onSelectedFeeChanged(null)
                },
                { result ->
                    feeList = result.data?.fees
                    // The first fee for the current crypto becomes the default selection.
                    val fee = feeList?.firstOrNull { it?.currency == channelType.code }
                    onSelectedFeeChanged(fee)
                    // withdrawFee is the fee in the account's currency at the rate known now:
                    // 0.0001 / 0.00002 = 5.0, or 0.0 while the rate is unknown.
                    withdrawFee = (if (exchangeRate != 0.0) feeAmount / exchangeRate else 0.0)
                    val fees = filteredFeeList
                    // With more than one fee for this crypto, the speed label opens the dialog
                    // with that list.
                    if (fees != null && fees.size > 1) {
                        feeBinding.changeWithdrawalSpeedLabel.setOnClickListener {
                            onFeeListChanged(fees)
                        }
                    }
                },
            )
            if (results !is Result.Loading) {
                liveData.removeObservers(owner)
            }
        }
    }

    private fun loadWalletAddresses() {
        val liveData = cryptoViewModel.walletAddressList()
        val owner = viewLifecycleOwner
        liveData.observe(owner) { results ->
            handleNetworkResult(
                results,
                onSuccessAction = { result ->
                    val activeWallets = result.data?.wallets?.filter { it.status == "ACTIVE" }
                    if (activeWallets?.isNotEmpty() == true) {
                        // The view model's default address is preferred, and the previous
                        // selection is used when there is none.
                        val selected = cryptoViewModel.findDefaultWalletAddress(activeWallets)
                            ?: cryptoViewModel.selectedWalletAddress
                        cryptoViewModel.updateWalletAddresses(activeWallets)
                        onWalletAddressSelected(selected)
                        // channelType is updated before the steps below, because the labels, the
                        // popup title, the rate request and the fee filter all read it.
                        channelType = CryptoCurrency.fromCode(result.data?.currency)
                        bindBalanceLabels()
                        setupWalletPopup()
                        setupWalletAddressList()
                        initWithdrawButton()
                        requestWithdrawal()
                        loadFeeList()
                        loadWithdrawLimit()
                        onReturnFromReconfirm()
                    } else {
                        walletViewModel.setMessageResId(WalletPage.TO_EMPTY_WALLET_ADDRESS_PAGE.dataId)
                    }
                },
            )
            if (results !is Result.Loading) {
                liveData.removeObservers(owner)
            }
        }
    }

    /**
     * The KYC limit, then the summary of the withdrawals made, and from both the most this tier may
     * still withdraw, as the other withdraw pages compute it.
     */
    private fun loadWithdrawLimit() {
        // The summary is requested only after the KYC data arrives, because the limit needs both;
        // PaymentConfigAgent's depositMax is passed as one argument to getAvailableLimit.
        payViewModel.getKycLimitData(arrayOf(payType), arrayOf(payChannelId), arrayOf(payScene), false)
            .observe(viewLifecycleOwner) { kycResult ->
                handleNetworkResult(kycResult) { kycResponse ->
                    kycLimitData = kycResponse.data
                    payViewModel.getFullSummaryAmount(AccountHelper.getInstance().userId ?: "", currencyCode, true)
                        .observe(viewLifecycleOwner) { summaryResult ->
                            handleNetworkResult(summaryResult) { response ->
                                fullSummary = response.data
                                kycWithdrawLimit = LimitCalculator.getAvailableLimit(kycLimitData, fullSummary, payType,
                                    payChannelId, PaymentConfigAgent.getInstance().depositMax, payScene.toInt())
                                // An amount typed before the limit came is checked again, as a fee that comes late is.
                                binding.amount.text.toString().toDoubleOrNull()?.let { checkSubmitEnabled(it) }
                            }
                        }
                }
            }
    }

    private fun requestWithdrawal() {
        try {
            cryptoViewModel.getExchangeRate(currencyCode, channelType.code)
            // Old observers are removed first, so repeated resumes do not stack rate observers.
            cryptoViewModel.exchangeRate.removeObservers(viewLifecycleOwner)
            cryptoViewModel.exchangeRate.observe(viewLifecycleOwner) {
                try {
                    it?.let { rate -> exchangeRate = rate }
                    // A rate that comes after the fee redraws the fee in the account's currency and the amount's check.
                    updateFeeViews(feeEnabled)
                } catch (_: Throwable) {
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * The three fee views are shown only when a fee is chosen, and the speed link only when the
     * crypto has more than one fee.
     */
    private fun updateFeeViews(fee: CryptoFeeData?) {
        binding.withdrawCryptoFee.isVisible = fee != null
        binding.withdrawFiatFee.isVisible = fee != null
        binding.withdrawFeeLabel.isVisible = fee != null
        binding.changeWithdrawalSpeedLabel.isVisible = hasMultipleFees()

        val feeLabel = WithdrawSpeed.fromName(fee?.feeType)?.let { requireContext().getString(it.titleRes) }
        // With a known speed and several fees the label is the hint, a space and the speed text;
        // otherwise it is the hint followed by a colon.
        val showSpeedLabel = if (feeLabel != null && hasMultipleFees()) {
            "$currencyHint " + requireContext().getString(R.string.page_payment__type_speed).format(feeLabel)
        } else {
            "$currencyHint:"
        }
        binding.withdrawFeeLabel.text = showSpeedLabel
        binding.withdrawFiatFee.text = formatRate(feeAmount)
        binding.withdrawCryptoFee.text =
            getString(R.string.crypto_withdraw_fee, formatAmount(feeAmount), channelType)

        try {
            // An empty field throws here; the exception is printed and no check runs.
            checkSubmitEnabled(binding.amount.text.toString().toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkSubmitEnabled(amount: Double?): Boolean {
        val b = binding
        // validateWithdrawAmount gets the rate and the crypto fee, and its result feeds
        // feeEnabledFlow and so enableState.
        val enabled = validateWithdrawAmount(b.amount, exchangeRate, feeAmount)

        feeEnabledFlow.value = enabled

        if (amount != null && amount != 0.0) {
            // Example: 1000 at rate 0.00002 shows about 0.02; when valid, the button shows the net
            // amount, 0.02 − 0.0001 = "0.01990000".
            b.roughCryptoBalance.text = getString(R.string.crypto_rough_balance, formatAmount(amount * exchangeRate), channelType)
            if (enabled) {
                val label = getString(R.string.crypto_withdraw_btn_text, formatAmount(amount * exchangeRate - feeAmount), channelType)
                b.withdrawButton.setButtonText(label)
            } else {
                b.withdrawButton.setButtonText(getString(R.string.common_functions__withdraw))
            }
        } else {
            // A null or zero amount shows a zero estimate and the plain withdraw label.
            b.roughCryptoBalance.text = getString(R.string.crypto_rough_balance, String.format(Locale.ENGLISH, "%.2f", 0.0), channelType)
            b.withdrawButton.setButtonText(getString(R.string.common_functions__withdraw))
        }
        return enabled
    }

    fun getDescriptionContainer(): View = binding.descriptionContainer
    fun getImportantInfoView(): View = binding.importantInfo
    fun getImportantInfoText(): TextView = binding.importantInfo.importantInfoText

    override fun onAccountInfoUpdate(assets: AssetsInfo?) {
        // Skipped when the fragment is detached or has no activity.
        if (activity == null || isDetached) return
        if (assets == null) {
            binding.balance.text = getString(R.string.app_common__no_cash)
        } else {
            // balance holds the scaled value divided by 10000, so 123400 becomes 12.34; the text
            // is formatted from the raw value.
            balance = assets.balance / 10000.0
            binding.balance.text = AmountFormatter.format(assets.balance)
        }
    }

    override fun getWithdrawableBalanceHint(): View = binding.withdrawableBalanceHint
    override fun getWithdrawableBalanceLabel(): TextView = binding.withdrawableBalanceLabel
    override fun getWithdrawableBalanceValue(): TextView = binding.withdrawableBalance

    /**
     * Both hint hooks are left empty for this screen.
     */
    override fun onPayHintsCleared() {}
    override fun onPayHintsHidden() {}
    override fun getPayChannelId(): String = payChannelId
    override fun getPayType(): String = payType
    override fun getPayScene(): String = payScene

    /**
     * A new combined flow is built on every read, and it emits true only while both a wallet
     * address has been applied and the amount check passes.
     */
    override val enableState: Flow<Boolean>
        get() = combine(balanceEnabled, feeEnabledFlow) { a, b -> a && b }

    override fun getWithdrawButton(): View = binding.withdrawButton
}

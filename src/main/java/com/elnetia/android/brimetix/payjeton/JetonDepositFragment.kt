/*
 * Runs a Jeton e-wallet deposit screen. It checks an 8-digit wallet ID and a decimal amount, and
 * combines the two validity flags into the enabled state of the deposit button. On submit it sends
 * a JSON request with the amount scaled by 10000. It then sends the response on to a pending
 * dialog, a failure dialog, or a jump to an external page. Each resume reloads the saved e-wallet
 * assets to prefill the wallet ID and checks the deposit PIN status, which can lead to a reconfirm
 * check, a balance refresh and loadData. Most one-shot LiveData observers here remove themselves
 * once a non-Loading result arrives.
 */
package com.elnetia.android.brimetix.payjeton

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.dorrimex.android.common.base.WithdrawFragmentCallbacks
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.account.confirm.activity.ConfirmDialogs
import com.elnetia.android.basepay.BasePayManager
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import com.elnetia.android.databinding.FragmentJetonDepositBinding
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.data.Assets
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import com.elnetia.android.paystack.JumpBankActivity
import com.elnetia.android.paystack.PaySuccessfulPageActivity
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.melvario.PinScene
import com.elnetia.android.melvario.PinViewModel
import dagger.hilt.android.AndroidEntryPoint
import deposit.DepositViewModel
import inputfilter.AmountInputFilter
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.json.JSONObject
import payment.AssetType
import payment.ChannelType
import payment.PayType
import pin.PinDialogs
import retry.RetryType
import settings.PaymentSettings
import app.util.AmountFormatter
import utils.ToastHelper
import viewbinding.viewBinding
import viewmodel.CryptoWithdrawViewModel

@AndroidEntryPoint
class JetonDepositFragment : Hilt_JetonDepositFragment(R.layout.fragment_jeton_deposit), WithdrawFragmentCallbacks {
    companion object {
        /**
         * The wallet ID must be exactly this many digits; this value sets both the input's max
         * length and the hint, and a non-empty shorter entry is flagged as invalid.
         */
        private const val MAX_WALLET_ID_LENGTH = 8
    }

    private val binding by viewBinding(FragmentJetonDepositBinding::bind)
    private val depositViewModel by viewModels<DepositViewModel>()
    private val pinViewModel by viewModels<PinViewModel>()
    private val cryptoViewModel by viewModels<CryptoWithdrawViewModel>()

    /**
     * These two flags are combined in getEnableStateFlow, so the deposit button is enabled only
     * while both are true; both start false.
     */
    private val walletIdValid = MutableStateFlow(false)
    private val amountValid = MutableStateFlow(false)
    /**
     * Starts true and is set true again on every onPause; it is cleared only in onResume when
     * jumpPending was set, and its value is passed to onDepositStatusChanged.
     */
    private var paused = true
    /**
     * Set when a deposit response with status 87 opens JumpBankActivity, so the next onResume can
     * treat the return from that page as a resumed session.
     */
    private var jumpPending = false

    override val providerId: String
        get() = PayType.JETON.code().toString()

    override val channelId: String
        get() = ChannelType.JETON_E_WALLET.value.toString()

    /**
     * Parsed with toInt when bank assets are requested in onResume, so it must stay a numeric
     * string.
     */
    override val operationType: String
        get() = "1"

    override val isQuickInputsEnabled: Boolean
        get() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeHints()
    }

    private fun setupViews() = with(binding) {
        binding.walletId.setLabelImage(R.drawable.ic_account_box_black_24px)
        binding.walletId.setLabelText(getString(R.string.page_withdraw__wallet_id__INT))
        binding.walletId.setEditHint(getString(R.string.page_payment__vnum_digits, MAX_WALLET_ID_LENGTH.toString()))
        binding.walletId.setErrorView(binding.walletIdError)
        // Only digits are accepted, and together with setMaxLength the ID is capped at
        // MAX_WALLET_ID_LENGTH characters.
        binding.walletId.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        binding.walletId.setMaxLength(MAX_WALLET_ID_LENGTH)
        binding.walletId.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val length = text?.length
                when {
                    // The 1..7 range is written out by hand and matches lengths below
                    // MAX_WALLET_ID_LENGTH. For example "1234" shows the error and "12345678" is
                    // valid. An empty or null text falls to the else branch, which hides the clear
                    // icon and the error but keeps the ID invalid.
                    length in 1..7 -> {
                        binding.walletId.setClearIconVisible(true)
                        walletIdValid.value = false
                        binding.walletId.setError(getString(R.string.page_payment__please_enter_a_valid_wallet_id__INT))
                    }
                    length == MAX_WALLET_ID_LENGTH -> {
                        binding.walletId.setClearIconVisible(true)
                        walletIdValid.value = true
                        binding.walletId.setError(null)
                    }
                    else -> {
                        binding.walletId.setClearIconVisible(false)
                        walletIdValid.value = false
                        binding.walletId.setError(null)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        binding.walletId.setClearListener { clearWalletIdText() }
        binding.balanceLabel.text = getString(R.string.common_functions__balance_label, currencyValue)
        binding.amount.apply {
            clearFocus()
            hint = getString(R.string.page_payment__min_vnum,
                AmountFormatter.format(BasePayManager.getInstance().getMinAmount())
            )
            setErrorView(binding.amountError)
            setTextChangedListener(object : ClearEditText.TextChangedListener {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        // Characters up to and including space are trimmed before the checks
                        // below.
                        val currentStr = s.toString().trim { it <= ' ' }
                        if (!TextUtils.isEmpty(currentStr)) {
                            // A leading dot is turned into a leading zero, so ".5" becomes "0.5"
                            // with the cursor after "0.". The setText call runs this listener
                            // again with the new text.
                            if (currentStr.indexOf(".") == 0) {
                                binding.amount.setText("0$s")
                                binding.amount.setSelection("0.".length)
                            } else if (currentStr.contains(".")) {
                                // More than two decimals are cut off. For example "12.345" becomes
                                // "12.34" and the cursor moves to the end; the length is measured
                                // on the untrimmed text but the cut is made on the trimmed text.
                                val decimalStr = s.toString().substring(s.toString().indexOf(".") + 1)
                                if (decimalStr.length > 2) {
                                    val subText =
                                        currentStr.subSequence(0, currentStr.indexOf(".") + 3)
                                    binding.amount.setText(subText.toString())
                                    binding.amount.setSelection(subText.length)
                                }
                            }
                            // The inherited validateDepositAmount decides whether the amount is
                            // valid; it runs on every non-empty change.
                            amountValid.value = validateDepositAmount(binding.amount)
                        } else {
                            // When the field is cleared, the deposit info is blanked, the error is
                            // removed and the button is disabled through amountValid.
                            updateDepositInfo("")
                            binding.amount.setError(null)
                            amountValid.value = false
                        }
                    } catch (t: Throwable) {
                    }
                }
            })
            // Typed characters are limited to digits and a dot; AmountInputFilter and a
            // 13-character cap also apply to pasted text.
            keyListener = DigitsKeyListener.getInstance(".0123456789")
            setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            filters = arrayOf(AmountInputFilter(), InputFilter.LengthFilter(13))
        }
        binding.amountLabel.text = getString(R.string.common_functions__amount_label, currencyValue)
        binding.depositButton.apply {
            setButtonText(getString(R.string.common_functions__top_up_now))
            // lastClickTime lives in the closure, so any click within 350 ms of the last accepted
            // click is ignored, which stops a double tap from submitting twice.
            var lastClickTime = 0L
            setLoading(false)
            setOnClickListener {
                if (System.currentTimeMillis() - lastClickTime < 350L) {
                    return@setOnClickListener
                }
                lastClickTime = System.currentTimeMillis()
                submitDeposit()
            }
        }
        // Shows deposit info for "0" before the user types anything.
        updateDepositInfo("0")
    }

    /**
     * Written as an extension on the binding so setupViews can call it inside its with(binding)
     * block.
     */
    private fun FragmentJetonDepositBinding.clearWalletIdText() {
        walletId.editView.setText(null)
        walletId.setError(null)
    }

    private fun observeHints() {
        // Hints are rendered only when the list is non-empty; the same key "25" selects both their
        // visibility and their content.
        depositViewModel.hints.observe(viewLifecycleOwner) { entity ->
            entity?.apply {
                if (entityList.isNotEmpty()) {
                    updateHintVisibility("25", entity.entityList)
                    renderPayHints("25", entity.entityList)
                }
            }
        }
    }

    private fun refreshBalance() {
        // Assets are refreshed only when an account is present, and the callback goes through
        // onAccountInfoUpdate so the balance views update.
        if (accountService.account != null) {
            accountService.refreshAssets { info -> onAccountInfoUpdate(info) }
        }
    }

    override fun loadData() {
        super.loadData()
        // The history request is made on each loadData. A bizCode of 10000 counts as success, and
        // the current paused flag goes along with the data.
        val depositHistory = payViewModel.getDepositHistory()
        val owner = viewLifecycleOwner
        depositHistory.observe(owner) { results ->
            handleResults(results) { response ->
                if (response.bizCode == 10000) {
                    onDepositStatusChanged(response.data, paused)
                } else {
                    ToastHelper.show(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
                }
            }
            // Stop observing once the request has finished
            if (results !is Results.Loading) {
                depositHistory.removeObservers(owner)
            }
        }
        depositViewModel.loadPayHints()
    }

    override fun onAccountInfoUpdate(assetsInfo: AssetsInfo?) {
        // The callback can arrive after the fragment has left its activity, so views are not
        // touched then.
        if (activity == null || isDetached) {
            return
        }
        assetsInfo?.let {
            // The balance is stored in units of 1/10000. For example 1250000 is passed to
            // setBalance as 125.0, while the formatter receives the raw value.
            setBalance(it.balance / 10000.0)
            binding.balanceValue.text = AmountFormatter.format(it.balance)
        } ?: run {
            binding.balanceValue.text = getString(R.string.app_common__no_cash)
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from JumpBankActivity clears paused once; later pauses set it true again.
        if (jumpPending) {
            paused = false
            jumpPending = false
        }
        // Bank assets are fetched on every resume so the wallet ID can be prefilled; channelId and
        // operationType are parsed to Int here.
        val bankAssets = payViewModel.getBankAssets(channelId.toInt(), operationType.toInt())
        val owner = viewLifecycleOwner
        bankAssets.observe(owner) { results ->
            handleResults(results) { handleBankAssetsResponse(it) }
            if (results !is Results.Loading) {
                bankAssets.removeObservers(owner)
            }
        }
        val pinStatus = pinViewModel.getPinStatus(PinScene.DEPOSIT)
        // This observer uses the fragment itself as owner instead of viewLifecycleOwner, and its
        // removal uses the same owner.
        pinStatus.observe(this) { results ->
            handleResults(results) { handleWithdrawalPinStatus(it) }
            if (results !is Results.Loading) {
                pinStatus.removeObservers(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun PaymentSettings.configureWithPaymentSettings() {
        // The payment settings view is hidden whenever the PIN is enabled.
        if (paymentViewModel.isPinEnabled) {
            hide()
        }
    }

    override fun getParentView(): View {
        return binding.descriptionContainer
    }

    override fun getHintView(): TextView {
        return binding.kycHint
    }

    override fun getAmountInput(): ClearEditText {
        return binding.amount
    }

    override fun composeView(): ComposeView {
        return binding.quickInput
    }

    override fun getEnableView(): View {
        return binding.depositButton
    }

    /**
     * Both inputs are StateFlows, so combine emits right away with false and then on every change
     * of either flag.
     */
    override fun getEnableStateFlow(): Flow<Boolean> {
        return combine(
            walletIdValid,
            amountValid,
        ) { walletIdValid, amountValid ->
            return@combine walletIdValid && amountValid
        }
    }

    override fun alertContainer(): View {
        return binding.topContainer
    }

    override fun alertView(): TextView {
        return binding.topView
    }

    /**
     * Cancelling a payment takes no action on this screen.
     */
    override fun onPaymentCancelled() {
    }

    override fun onPaymentSuccess() {
        // Marks success on the shared payment view model; no UI change is made here.
        paymentViewModel.success = true
    }

    override fun queryTradeStatus() {
        // Runs only after handleDepositStatus has stored a response, and polls by its tradeId.
        cydaNexResponse?.let { response ->
            val tradeStatus = payViewModel.queryTradeStatus(response.tradeId)
            val owner = viewLifecycleOwner
            tradeStatus.observe(owner) { results ->
                handleResults(results) { handleCydaNexResponse(it) }
                if (results !is Results.Loading) {
                    tradeStatus.removeObservers(owner)
                }
            }
        }
    }

    private fun handleBankAssetsResponse(response: BaseResponse<BankAssetsInfoData>) {
        if (response.bizCode == 10000) {
            // Keeps only assets whose type is EWALLET, flattens their asset lists and takes the
            // last one whose channel matches. The ID is filled in only when that asset has a
            // non-empty number and the field is still empty, so text the user typed is kept.
            // Setting the text also runs the wallet ID watcher, so the validity flag updates.
            val assetsList: MutableList<Assets> = ArrayList()
            response.data?.assetTypeList?.also { list ->
                assetsList.addAll(
                    list.filter {
                        it.assetType == AssetType.EWALLET.code()
                    }.mapNotNull {
                        it.assets
                    }.flatten()
                )
                assetsList.lastOrNull {
                    it.channelId == channelId.toInt()
                }?.also { assets ->
                    binding.walletId.editView.apply {
                        if (assets.detail?.assetNumber != null
                            && assets.detail?.assetNumber?.isNotEmpty() == true && text.toString().isEmpty()
                        ) {
                            setText(assets.detail?.assetNumber)
                        }
                    }
                }
            }
        } else {
            ToastHelper.show(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
        }
    }

    private fun handleCydaNexResponse(response: BaseResponse<CydaNexData>) {
        // Status 10 shows a pending dialog using the server message if there is one, 20 opens the
        // success page, 80 shows the KYC tier dialog, and any other value, including null, offers
        // a deposit retry.
        when (response.data?.status) {
            10 -> {
                showAlertDialog(getString(R.string.page_payment__pending_request),
                    if (!TextUtils.isEmpty(response.message)) response.message else getString(R.string.page_payment__you_deposit_request_has_been_submitted_tip), true)
            }
            20 -> {
                // Empty counterparty fields are filled in before the success page, which receives
                // the updated cydaNexResponse.
                if (TextUtils.isEmpty(cydaNexResponse?.counterAuthority)) {
                    cydaNexResponse?.counterAuthority = getString(R.string.int_provider_jeton_pay)
                }
                if (TextUtils.isEmpty(cydaNexResponse?.counterPart)) {
                    val walletId = binding.walletId.editView.text.toString()
                    // The wallet ID is masked after its first four characters. For example
                    // "12345678" gives "(****5678)", and a two-character ID gives "(****)" because
                    // minOf keeps the substring start in range.
                    cydaNexResponse?.counterPart = "(****${walletId.substring(minOf(4, walletId.length))})"
                } else {
                    // A counterparty name from the server is only wrapped in parentheses.
                    cydaNexResponse?.counterPart = "(${cydaNexResponse?.counterPart})"
                }
                PaySuccessfulPageActivity.launch(activity, cydaNexResponse, 0)
            }
            80 -> {
                ConfirmDialogs.showTier(
                    context, childFragmentManager,
                    kycTier.toString(), R.drawable.set_up_withdrawal_pin,
                    R.string.page_payment__your_deposit_request_has_been_submitted_you_will_need_tier_vnum_tip
                )
            }
            else -> {
                showRetryDialog(RetryType.DEPOSIT)
            }
        }
    }

    private fun handleDepositStatus(depositResponse: BaseResponse<CydaNexResponse>) {
        if (depositResponse.bizCode == 10000) {
            // The response is kept for queryTradeStatus. Status 87 sets jumpPending, shows the PIN
            // confirm dialog and opens the jump URL in JumpBankActivity.
            cydaNexResponse = depositResponse.data
            if (depositResponse.data?.status == 87) {
                jumpPending = true
                ConfirmDialogs.showPinConfirm(childFragmentManager, this, getString(R.string.int_provider_jeton_pay))
                Intent(context, JumpBankActivity::class.java).apply {
                    putExtra("JUMP_URL", depositResponse.data?.jumpUrl)
                    startActivity(this)
                }
            }
        } else if (depositResponse.data?.status == 10) {
            showAlertDialog(getString(R.string.page_payment__pending_request), depositResponse.message, true)
        } else {
            AlertDialog.Builder(requireActivity())
                .setMessage(if (!TextUtils.isEmpty(depositResponse.message)) depositResponse.message else getString(R.string.page_payment__deposit_to_this_account_are_temporarily_restricted_pending_kyc_tip))
                .setCancelable(false)
                .setTitle(getString(R.string.page_payment__deposit_failed))
                .setPositiveButton(R.string.common_functions__ok) { dialog, _ -> dialog.dismiss() }.show()
        }
    }

    private fun handleWithdrawalPinStatus(result: BaseResponse<WithdrawalPinStatusInfo>) {
        try {
            // DISABLED only shows the disabled-PIN dialog. ENABLED and BLOCKED store the status
            // and go on to the reconfirm check, and other values store the status and show a
            // generic error. Any exception, such as one caused by missing data, also ends in the
            // generic error.
            when (result.data.status) {
                "DISABLED" -> PinDialogs.showDisabledPin(requireActivity(), childFragmentManager)
                "ENABLED", "BLOCKED" -> {
                    paymentViewModel.updatePinStatus(result.data.status)
                    checkReconfirmStatus()
                }
                else -> {
                    paymentViewModel.updatePinStatus(result.data.status)
                    showAlertDialog("", getString(R.string.common_feedback__something_went_wrong_please_try_again_later), true)
                }
            }
        } catch (t: Throwable) {
            showAlertDialog("", getString(R.string.common_feedback__something_went_wrong_please_try_again_later), true)
        }
    }

    private fun submitDeposit() {
        // The amount is scaled to units of 1/10000 and rounded, so "12.34" becomes 123400; this
        // parse runs before the try block.
        val amount = (binding.amount.text.toString().toDouble() * 10000).roundToLong()
        val walletId = binding.walletId.editView.text.toString()
        try {
            // Besides the fixed "0" fields, the request carries currency, country, the scaled
            // amount, the wallet ID and this screen's channel as payChId.
            val requestJson = JSONObject().apply {
                put("ts", "0")
                put("shopId", "0")
                put("currency", currencyCode)
                put("country", countryCode)
                put("payAmount", amount)
                put("walletId", walletId)
                put("payChId", channelId)
                put("isConfirmAudit", "0")
                put("channelId", "0")
            }
            val deposit = payViewModel.submitDeposit(requestJson.toString())
            val owner = viewLifecycleOwner
            deposit.observe(owner) { results ->
                handleResults(results) { handleDepositStatus(it) }
                if (results !is Results.Loading) {
                    deposit.removeObservers(owner)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkReconfirmStatus() {
        // Skipped when no currency code is known. Otherwise a pending activation opens the
        // reconfirm currency flow, and success without one refreshes the balance and reloads the
        // data.
        if (currencyCode.isNotEmpty()) {
            cryptoViewModel.checkReconfirmStatus(currencyCode).observe(viewLifecycleOwner) { results ->
                handleResults (results) {
                    if (it.bizCode == 10000) {
                        if (it.data.activationPending) {
                            openReconfirmCurrency()
                        } else {
                            // Refresh Balance
                            refreshBalance()
                            loadData()
                        }
                    } else {
                        showAlertDialog("checkReconfirmStatus Error", getString(R.string.common_feedback__something_went_wrong_please_try_again_later), true)
                    }
                }
            }
        }
    }
}

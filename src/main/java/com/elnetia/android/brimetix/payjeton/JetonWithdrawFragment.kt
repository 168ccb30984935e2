/*
 * Runs an e-wallet withdrawal screen: it checks a digits-only wallet id and a decimal amount,
 * shows a confirm dialog, gets a PIN or fingerprint token from a separate activity, then submits
 * the withdrawal and follows its status. One StateFlow per input is combined into the enabled
 * state given out by getEnableStateFlow. The button opens the confirm dialog. The overridden
 * launchWithdrawalPin starts the PIN activity, and its result feeds submitWithdraw. The server
 * reply goes to handleCydaNex, which may query the trade status once. Amounts are sent, compared
 * and formatted as the typed value times 10000.
 */
package com.elnetia.android.brimetix.payjeton

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.dorrimex.android.common.base.WithdrawFragmentCallbacks
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.account.confirm.activity.TierLimitDialog
import com.elnetia.android.basepay.BasePayManager
import com.elnetia.android.basepay.TransactionSuccessActivity
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.PayHintData
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.databinding.FragmentJetonWithdrawBinding
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import com.elnetia.android.brimetix.data.FirstDepositData
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.ConfirmWithdrawDialogFragment
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.melvario.WithdrawalPinActivity
import app.util.Md5Utils
import dagger.hilt.android.AndroidEntryPoint
import inputfilter.AmountInputFilter
import java.math.BigDecimal
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.json.JSONObject
import payaction.PayActionType
import payment.AssetType
import payment.LoyaltyUpgradeDialogKt
import payment.PayChannel
import pin.WithdrawPinOption
import retrofit2.Response
import tier.TierLimitCalculator
import app.util.AmountFormatter
import util.ToastHelper
import viewbinding.viewBinding
import withdraw.WithdrawViewModel

@AndroidEntryPoint
class JetonWithdrawFragment :
    Hilt_JetonWithdrawFragment(R.layout.fragment_jeton_withdraw),
    WithdrawFragmentCallbacks,
    ConfirmWithdrawDialogFragment.ConfirmListener {

    private val binding by viewBinding(FragmentJetonWithdrawBinding::bind)
    private val viewModel: WithdrawViewModel by viewModels()

    /**
     * Set by the wallet id watcher; true only when exactly walletIdLength digits are present.
     */
    private val walletIdValidity = MutableStateFlow(false)
    /**
     * Set by the amount listener from validateAmount; false whenever the trimmed amount text is
     * empty.
     */
    private val amountValidity = MutableStateFlow(false)

    /**
     * Kept from a status-10 withdraw reply so handleTradeStatus can open the success screen, since
     * that handler does not read a trade id from its own reply.
     */
    private var pendingTradeId: String? = null
    /**
     * Never reassigned in this class, so shouldRefreshOnResume returns true.
     */
    private var enabledFlag = true

    /**
     * The launcher must be registered while the fragment is created, before it is started, which
     * is why it is a field initializer and not set up in onViewCreated.
     */
    private val pinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPinResult(it)
    }

    /**
     * These three values are returned by getProviderId, getChannelId and getOperationType; the
     * channel id is also parsed with toInt for asset lookups, so it must stay numeric.
     */
    private val tradeType = LoyaltyUpgradeDialogKt.JETON.code.toString()
    private val payChannelId = PayChannel.JETON_E_WALLET.id.toString()
    private val walletType = "2"

    /**
     * These getters give the callbacks interface the views it uses, taken from the binding.
     */
    override fun getFeeView(): TextView = binding.s

    override fun getInfoView(): View = binding.r

    override fun getEnableView(): View = binding.p

    /**
     * Emits true only when both flows are true, and emits again each time either input changes.
     */
    override fun getEnableStateFlow(): Flow<Boolean> =
        combine(walletIdValidity, amountValidity) { wallet, amount -> wallet && amount }

    override fun shouldRefreshOnResume(): Boolean = enabledFlag

    override fun getBalanceView(): TextView = binding.q

    override fun getAlertContainer(): View = binding.m

    override fun getAlertView(): TextView = binding.n

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupViews()
        observeViewModel()
    }

    /**
     * Data is reloaded on every resume, not just once, so hints and withdraw info stay current
     * after returning from the PIN or success screens.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * The two fetch results come back through the LiveData observers set up in observeViewModel.
     */
    override fun loadData() {
        super.loadData()
        getViewModel().fetchPayHints()
        getViewModel().fetchWithdrawInfo()
    }

    /**
     * Any bizCode other than 10000 ends in a generic toast and leaves the inputs as they are.
     */
    override fun onFirstDepositResponse(res: BaseResponse<FirstDepositData>) {
        if (res.bizCode != 10000) {
            ToastHelper.show(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
            return
        }

        val binding = requireBinding()
        // With a first deposit, k.b is hidden and saved e-wallet assets are requested. Without
        // one, k.b is shown and both inputs are disabled.
        if (res.data.hasFirstDeposit) {
            binding.k.b.visibility = View.GONE
            val assetsLiveData = getPayViewModel().getBankAssets(getChannelId().toInt(), 2)
            val owner = viewLifecycleOwner
            // The observer removes itself after the first non-Loading result, so each call handles
            // one reply; Loading results are still passed to handleResults first.
            assetsLiveData.observe(owner) { response ->
                handleResults(response, customHandler = ::handleBankAssets)
                if (response !is Results.Loading) {
                    assetsLiveData.removeObservers(owner)
                }
            }
        } else {
            binding.k.b.visibility = View.VISIBLE
            binding.b.editView.isEnabled = false
            binding.d.isEnabled = false
        }
    }

    /**
     * The PIN activity receives a fixed option and request code; onPinResult only accepts a reply
     * with result code 2100.
     */
    override fun launchWithdrawalPin() {
        pinLauncher.launch(
            Intent(activity, WithdrawalPinActivity::class.java).apply {
                putExtra("option", WithdrawPinOption.SELECT_EVERY_WITHDRAW.type)
                putExtra("EXTRA_TITLE", "Withdraw")
                putExtra("REQUEST_CODE", 1300)
                putExtra("isWithdrawing", true)
            }
        )
    }

    override fun getChannelId(): String = payChannelId

    override fun getProviderId(): String = tradeType

    override fun getOperationType(): String = walletType

    override fun onDialogCancelled() = Unit

    override fun onDialogDismissed() = Unit

    override fun getParentView(): View = requireBinding().j

    override fun onRetryRequested() {
        showConfirmDialog()
    }

    /**
     * Any other result code, or a reply with no data Intent, is ignored and nothing is submitted.
     */
    private fun onPinResult(result: ActivityResult) {
        if (result.resultCode != 2100) return
        val data = result.data ?: return
        val pin = data.getStringExtra("EXTRA_PIN_CODE")
        val fingerprintToken = data.getStringExtra("EXTRA_FINGERPRINT_TOKEN")
        submitWithdraw(pin, fingerprintToken)
    }

    private fun submitWithdraw(pinCode: String?, fingerprintToken: String?) {
        val binding = requireBinding()
        // The amount text must parse as a number; this runs before the try, so a parse failure is
        // not caught below. Example: "12.34" becomes 123400.
        val amount = (binding.d.text.toString().toDouble() * 10000).roundToLong()
        val walletId = binding.b.editView.text.toString()
        try {
            // Fixed "0" values fill the unused fields. The PIN and fingerprint entries are added
            // only when non-null, so a reply may carry either, both or neither.
            val payload = JSONObject().apply {
                put("ts", "0")
                put("shopId", "0")
                put("currency", getCurrencyCode())
                put("country", getCountryCode())
                put("payAmount", amount)
                put("walletId", walletId)
                put("payChId", getChannelId())
                put("isConfirmAudit", "0")
                put("channelId", "0")
                pinCode?.let { put("withdrawPINCode", it) }
                // The raw token is not sent. An MD5 of the token joined with a fixed suffix is
                // sent instead.
                fingerprintToken?.let {
                    put(
                        "withdrawFingerprintToken",
                        Md5Utils.md5(it + "NzgyM0FGMDExN0M5QjRDNzJFMjA1MTYyMzI2MEZFNzQ=")
                    )
                }
            }

            val withdrawLiveData = getPayViewModel().withdraw(payload.toString())
            val owner = viewLifecycleOwner
            // Same one-shot pattern as the asset lookup: the observer drops itself once the reply
            // is no longer Loading.
            withdrawLiveData.observe(owner) { response ->
                handleResults(response, customHandler = ::handleCydaNex)
                if (response !is Results.Loading) {
                    withdrawLiveData.removeObservers(owner)
                }
            }
        } catch (exception: Exception) {
            // JSON build errors are only printed, and no request is sent.
            exception.printStackTrace()
        }
    }

    /**
     * The reply data is stored before branching, so it is kept even when bizCode is not 10000.
     */
    private fun handleCydaNex(response: BaseResponse<CydaNexResponse>) {
        setCydaNexResponse(response.data)
        when (response.bizCode) {
            // Within bizCode 10000, status 10 leads to a single status query, 20 is success, 72
            // opens the risk dialog, and any other status goes to the pending-or-failure dialog.
            10000 -> when (response.data?.status) {
                10 -> {
                    // With status 10 but a null tradeId, nothing further happens.
                    response.data?.tradeId?.let { tradeId ->
                        pendingTradeId = tradeId
                        val statusLiveData = getPayViewModel().queryTradeStatus(tradeId)
                        val owner = viewLifecycleOwner
                        statusLiveData.observe(owner) { result ->
                            handleResults(result, customHandler = ::handleTradeStatus)
                            if (result !is Results.Loading) {
                                statusLiveData.removeObservers(owner)
                            }
                        }
                    }
                }

                20 -> openSuccessScreen(response.data.tradeId)
                72 -> showFinancialRiskDialog(retry = false)
                else -> showPendingOrFailureDialog(response.data!!.status, response.message, false)
            }

            // The tier codes split into two kinds: 66203 and 66201 compute a remaining limit to
            // show, while 66205 and 66204 show a fixed message. Any other bizCode offers a retry.
            66203 -> showTierLimitMessage(R.string.page_payment__too_low_tier_for_period_withdraw_tip)
            66205 -> showTierDialog(R.string.page_payment__max_tier_must_wait_withdraw_tip)
            66201 -> showTierLimitMessage(R.string.page_payment__you_will_need_tier_vnum_verification_for_this_withdraw_tip)
            66204 -> showTierDialog(R.string.page_payment__max_tier_lifetime_limit_withdraw_tip)
            else -> showRetryDialog(PayActionType.WITHDRAWAL)
        }
    }

    /**
     * This handles the one status query from handleCydaNex. Status 10 after that query is shown as
     * pending, not queried again.
     */
    private fun handleTradeStatus(response: BaseResponse<CydaNexData>) {
        when (response.data?.status) {
            10 -> showPendingOrFailureDialog(response.data!!.status, response.message, false)
            // Uses the stored trade id; if it is null, success is not shown.
            20 -> pendingTradeId?.let { openSuccessScreen(it) }
            null -> ToastHelper.show(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
            else -> showPendingOrFailureDialog(response.data!!.status, response.message, false)
        }
    }

    private fun handleBankAssets(response: BaseResponse<BankAssetsInfoData>) {
        if (response.bizCode != 10000) {
            ToastHelper.show(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
            return
        }

        // Keeps only e-wallet asset groups, flattens their asset lists, and takes the last entry
        // whose channel matches this screen. If several match, the last one wins.
        val bankAssets = response.data?.assetTypeList
            ?.filter { it.assetType == AssetType.EWALLET.value }
            ?.mapNotNull { it.assets }
            ?.flatten()
            ?.lastOrNull { it.channelId == getChannelId().toInt() }

        if (bankAssets != null) {
            val binding = requireBinding()
            val number = bankAssets.detail?.assetNumber
            // The saved number fills the field only when the field is empty, so text the user
            // already typed is not replaced.
            if (!number.isNullOrEmpty() && binding.b.editView.text.toString().isEmpty()) {
                binding.b.editView.setText(bankAssets.detail?.assetNumber)
            }
        }
    }

    private fun setupViews() {
        val binding = requireBinding()

        binding.k.d.text = String.format(
            getString(R.string.page_withdraw__to_withdraw_to_vprovider_tips__INT),
            getString(R.string.int_provider_jeton_pay)
        )

        binding.b.setLabelImage(R.drawable.ic_account_box_black_24px)
        binding.b.setLabelText(getString(R.string.page_withdraw__wallet_id__INT))
        // walletIdLength drives the hint, the max length and the validity check, so all three
        // change together.
        binding.b.setEditHint(getString(R.string.page_payment__vnum_digits, walletIdLength.toString()))
        binding.b.setErrorView(binding.c)
        binding.b.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        binding.b.setMaxLength(walletIdLength)
        binding.b.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Length 1 to 7 shows an error and is invalid. Length 0, or a null s, clears the error
            // and hides the clear icon but stays invalid. Exactly 8 is valid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length
                if (length != null && length in 1 until walletIdLength) {
                    binding.b.setClearIconVisible(true)
                    walletIdValidity.value = false
                    binding.b.setError(getString(R.string.page_payment__please_enter_a_valid_wallet_id__INT))
                } else if (length != walletIdLength) {
                    binding.b.setClearIconVisible(false)
                    walletIdValidity.value = false
                    binding.b.setError(null)
                } else {
                    binding.b.setClearIconVisible(true)
                    walletIdValidity.value = true
                    binding.b.setError(null)
                }
            }

            override fun afterTextChanged(editable: Editable?) = Unit
        })
        // Clearing sets the text to null, which calls the watcher above and resets validity to
        // false.
        binding.b.setClearListener { clearWalletIdField(binding) }

        binding.i.text = getString(R.string.common_functions__balance_label, getCurrencyValue())

        binding.d.apply {
            clearFocus()
            hint = getString(
                R.string.page_payment__min_vnum,
                AmountFormatter.format(BasePayManager.getInstance().getMinAmount())
            )
            setErrorView(binding.g)
            setTextChangedListener(object : ClearEditText.TextChangedListener {
                override fun onInputChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any exception while reformatting is swallowed by runCatching, and then the
                    // validity flag is not updated for that change.
                    runCatching {
                        val source = text.toString()
                        var startIndex = 0
                        var endIndex = source.length - 1
                        var seenNonWhitespace = false
                        // Trims characters at or below space from both ends. The first phase moves
                        // startIndex forward, then the second moves endIndex back. Example: " 1.5
                        // " gives "1.5".
                        while (startIndex <= endIndex) {
                            val isWhitespace = source[if (!seenNonWhitespace) startIndex else endIndex] <= ' '
                            if (!seenNonWhitespace) {
                                if (isWhitespace) {
                                    startIndex++
                                } else {
                                    seenNonWhitespace = true
                                }
                            } else {
                                if (!isWhitespace) break
                                endIndex--
                            }
                        }
                        val trimmed = source.subSequence(startIndex, endIndex + 1).toString()
                        if (trimmed.isNotEmpty()) {
                            // A leading dot gets a zero in front, and the cursor moves after "0."
                            // Example: ".5" becomes "0.5" with the cursor at 2.
                            if (trimmed[0] == '.') {
                                setText("0$text")
                                setSelection(2)
                            } else if (trimmed.contains(".") &&
                                text!!.length - 1 - text.toString().indexOf(".") > 2
                            ) {
                                // Keep at most two decimal places
                                val decimalIndex = trimmed.indexOf(".")
                                // Example: "1.234" has its dot at index 1, so 5 - 1 - 1 = 3 is
                                // more than 2, and it is cut to the first 4 characters, "1.23".
                                val cut = trimmed.subSequence(0, decimalIndex + 3)
                                // setText here calls this listener again with the changed text;
                                // that second pass finds nothing left to change.
                                setText(cut)
                                setSelection(cut.length)
                            }
                            amountValidity.value = validateAmount(binding.d)
                        } else {
                            binding.d.setError(null)
                            amountValidity.value = false
                        }
                    }
                }
            })
            keyListener = DigitsKeyListener.getInstance(".0123456789")
            setRawInputType(8194)
            // Input is limited to digits and a dot, passed through AmountInputFilter, and capped
            // at 13 characters.
            filters = arrayOf(AmountInputFilter(), InputFilter.LengthFilter(13))
        }

        binding.f.text = getString(R.string.common_functions__amount_label, getCurrencyValue())

        binding.p.apply {
            setButtonText(getString(R.string.common_functions__withdraw))
            setLoading(false)
            // Ignores clicks that follow the previous one within 350 ms
            var lastClickTime = 0L
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime < 350L) return@setOnClickListener
                lastClickTime = currentTimeMillis
                showConfirmDialog()
            }
        }

        binding.s.text = getString(
            R.string.common_functions__withdrawable_balance_label,
            getCurrencyValue()
        )
    }

    /**
     * Both helpers run the same reset; the clear listener calls it through clearWalletIdField.
     */
    private fun clearWalletIdField(binding: FragmentJetonWithdrawBinding) {
        resetWalletIdInput(binding)
    }

    private fun resetWalletIdInput(binding: FragmentJetonWithdrawBinding) {
        binding.b.setText(null)
        binding.b.setError(null)
    }

    private fun observeViewModel() {
        // Hints are shown only when the list is not empty; the key "26" is passed unchanged to
        // both helpers.
        getViewModel().payHints.observe(viewLifecycleOwner) { payHint: PayHintData.PayHintEntity? ->
            if (payHint != null && payHint.entityList.isNotEmpty()) {
                updateHintVisibility("26", payHint.entityList)
                renderPayHints("26", payHint.entityList)
            }
        }

        // A null response or body gives null to onWithdrawInfoLoaded. Errors it throws are printed
        // and not passed on.
        getViewModel().withdrawInfo.observe(viewLifecycleOwner) { response: Response<BaseResponse<WithDrawInfo>>? ->
            try {
                onWithdrawInfoLoaded(response?.body()?.data)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Any dialog already shown under the same tag is dismissed first, so a retry or a quick second
     * tap leaves one confirm dialog.
     */
    private fun showConfirmDialog() {
        var dialog =
            childFragmentManager.findFragmentByTag("ConfirmDialogFragment") as ConfirmWithdrawDialogFragment?
        dialog?.dismissAllowingStateLoss()

        var walletId = requireBinding().b.editView.text.toString()
        // Only ids of 5 or more characters are masked by replacing the first four. Example:
        // "12345678" is shown as "****5678", and "1234" is shown in full.
        if (walletId.length >= 5) {
            walletId = "****" + walletId.substring(4)
        }

        val amount = requireBinding().d.text.toString()
        // This fragment is passed as the listener, so dialog events come back to the callbacks
        // above, such as onRetryRequested.
        dialog = ConfirmWithdrawDialogFragment.newInstance(
            getString(R.string.int_provider_jeton_pay),
            amount,
            walletId,
            "",
            "ENABLED",
            WithdrawPinOption.SELECT_EVERY_WITHDRAW.type,
            false,
            this
        )
        dialog?.show(childFragmentManager, "ConfirmDialogFragment")
    }

    private fun showTierDialog(messageId: Int, message: String? = null) {
        TierLimitDialog.show(
            context,
            childFragmentManager,
            message,
            R.drawable.ic_icon_tierlimit,
            messageId
        )
    }

    /**
     * The typed amount is scaled by 10000, as when it is submitted, and the calculator's result is
     * shown as the message next to the tier string.
     */
    private fun showTierLimitMessage(tierLimitId: Int) {
        val remaining = TierLimitCalculator.calculate(
            getKycLimit(),
            getFullSummary(),
            getProviderId(),
            getChannelId(),
            requireBinding().d.text.toString().toDouble() * 10000,
            getOperationType().toInt()
        )
        showTierDialog(tierLimitId, remaining.toString())
    }

    private fun openSuccessScreen(tradeId: String) {
        val binding = requireBinding()
        // BigDecimal scales the typed text exactly, so "12.34" becomes 123400. toLong drops any
        // digits past four decimal places.
        val amount = BigDecimal(binding.d.text.toString())
            .multiply(BigDecimal.valueOf(10000L))
            .toLong()
        TransactionSuccessActivity.start(
            context,
            AmountFormatter.format(amount),
            getString(R.string.int_provider_jeton_pay),
            binding.b.editView.text.toString(),
            tradeId,
            2
        )
    }

    /**
     * Returns early when the fragment has no activity or is detached, so the binding is not used
     * then.
     */
    override fun onAccountInfoUpdate(assetsInfo: AssetsInfo?) {
        if (activity == null || isDetached) return

        if (assetsInfo == null) {
            requireBinding().h.text = getString(R.string.app_common__no_cash)
            return
        }

        // Balance arrives scaled by 10000. setBalance gets the plain value, for example 125000
        // becomes 12.5, while the formatter gets the scaled value, as in openSuccessScreen.
        setBalance(assetsInfo.balance / 10000.0)
        requireBinding().h.text = AmountFormatter.format(assetsInfo.balance)
    }

    private fun requireBinding(): FragmentJetonWithdrawBinding = binding

    private fun getViewModel(): WithdrawViewModel = viewModel

    companion object {
        /**
         * Also bounds the wallet id input through setMaxLength, so lengths over 8 cannot be typed.
         */
        private const val walletIdLength = 8
    }
}

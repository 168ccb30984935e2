/*
 * Runs a withdrawal screen: it validates a wallet ID and an amount, asks for confirmation,
 * collects a PIN or fingerprint token, submits the request and follows its status. onViewCreated
 * builds the inputs and hint observers. onResume checks first-deposit status, which unlocks the
 * inputs and prefills the wallet, and checks PIN status, which on ENABLED or BLOCKED loads limit
 * data. A withdraw then flows from the button to showConfirmDialog, onConfirm, pinLauncher,
 * submitWithdraw and handleCydaNexResult, with an optional single status poll through
 * handleTradeResult. Each one-shot LiveData observer removes itself after its first non-Loading
 * result, and all amounts sent or formatted are scaled by 10000.
 */
package app.hilt

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.basepay.TransactionSuccessActivity
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.PayHintData
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import com.elnetia.android.brimetix.data.FirstDepositData
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.WithdrawConfirmDialog
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.melvario.PinOperation
import com.elnetia.android.melvario.MelvaRioViewModel
import com.elnetia.android.melvario.WithdrawalPinActivity
import com.elnetia.extensions.viewBinding
import app.util.Md5Utils
import databinding.FragmentJetonWithdrawBinding
import app.util2.AmountInputFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.confirm.KycDialogs
import od.LimitCalculator
import org.json.JSONObject
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import app.deposit2.WalletType
import app.basepay.viewmodel.PayViewModel
import app.viewmodel4.PaymentViewModel
import app.holder2.WithdrawAccountOption
import app.wallet.WithdrawalPinManager
import app.util.AmountFormatter
import app.favorites.ToastUtils2
import java.math.BigDecimal
import kotlin.math.roundToLong

/**
 * Receives balance updates through IGetAccountInfo and starts PIN entry through
 * WithdrawConfirmDialog.OnConfirmListener once the user confirms the dialog.
 */
class JetonWithdrawFragment :
    HiltFragmentBaseWithComponent(R.layout.fragment_jeton_withdraw),
    IGetAccountInfo,
    WithdrawConfirmDialog.OnConfirmListener {

    companion object

    private val binding by viewBinding(FragmentJetonWithdrawBinding::bind)

    /**
     * These three are scoped to this fragment, so their state is rebuilt with it.
     */
    private val brimeTixViewModel by viewModels<BrimeTixViewModel>()
    private val limitViewModel by viewModels<PayViewModel>()
    private val melvaRioViewModel by viewModels<MelvaRioViewModel>()
    /**
     * Scoped to the host activity, so the PIN status stored here through setStatus is shared with
     * other fragments of the same activity.
     */
    private val withdrawViewModel by activityViewModels<PaymentViewModel>()

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires; any result code other than 2100 is ignored and
     * nothing is submitted.
     */
    private val pinLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 2100) {
                val data = result.data ?: return@registerForActivityResult
                val pinCode = data.getStringExtra("EXTRA_PIN_CODE")
                val fingerprint = data.getStringExtra("EXTRA_FINGERPRINT_TOKEN")
                // Either extra may be null; submitWithdraw adds only the values that are present
                // to the request.
                submitWithdraw(pinCode, fingerprint)
            }
        }

    /**
     * Set only when a submit returns status 10, and read by handleTradeResult to open the success
     * page after the follow-up poll.
     */
    private var lastTradeId: String? = null

    /**
     * Both flags start false, so the submit button stays disabled until the amount watcher and the
     * wallet watcher each report valid input.
     */
    private val amountValid = MutableStateFlow(false)
    private val walletValid = MutableStateFlow(false)

    /**
     * Each access builds a new combined flow that emits true only while both flags are true.
     */
    override val enableState: Flow<Boolean> get() {
        return amountValid.combine(walletValid) { amount, wallet -> amount && wallet }
    }
    override val submitButton: View get() = binding.withdrawButton

    override val hintContainer: View get() = binding.descriptionContainer
    override val alertContainer: View get() = binding.topContainer
    override val alertText: TextView get() = binding.topView

    override val withdrawInfoView: View get() = binding.withdrawableBalanceHint
    override val cashHintView: TextView get() = binding.withdrawableBalanceLabel
    override val balanceText: TextView get() = binding.withdrawableBalance
    /**
     * Opens the PIN screen in withdraw mode; the PIN or fingerprint it returns reaches
     * submitWithdraw through pinLauncher.
     */
    override fun onConfirm() {
        pinLauncher.launch(
            Intent(activity, WithdrawalPinActivity::class.java).apply {
                putExtra("option", WithdrawAccountOption.SELECT_EVERY_WITHDRAW.value)
                putExtra("EXTRA_TITLE", "Withdraw")
                putExtra("REQUEST_CODE", 1300)
                putExtra("isWithdrawing", true)
            }
        )
    }

    override fun onAccountInfoUpdate(acctInfo: AssetsInfo?) {
        // Updates can arrive after the fragment has left its activity, and touching the binding
        // then is skipped.
        if (activity == null || isDetached) {
            return
        }
        if (acctInfo == null) {
            binding.balance.text = getString(R.string.app_common__no_cash)
        } else {
            // The raw balance is in units of 1/10000, so 123400 becomes 12.34 here, while the
            // label is formatted from the raw value.
            balance = acctInfo.balance.toDouble() / 10000.0
            binding.balance.text = AmountFormatter.format(acctInfo.balance)
        }
    }

    // ============ 0. INIT DATA & STATUS ============
    private fun loadAccountData() {
        // The KYC limit data and the full summary arrive separately; updateKycWithdrawLimit runs
        // after each one, so the result computed after the later arrival is the one that uses
        // both.
        val kycLimitLiveData = brimeTixViewModel.getKycLimitData(
            arrayOf(PaymentProvider.JETON.code.toString()),
            arrayOf(ChannelType.JETON_E_WALLET.code.toString()),
            arrayOf("2"),
            false,
        )
        val kycLimitOwner = viewLifecycleOwner
        kycLimitLiveData.observe(kycLimitOwner) { networkResult ->
            handleNetworkResult(networkResult) {
                kycLimitData = it.data
                updateKycWithdrawLimit()
            }
            // stop observing once the request is no longer loading
            if (networkResult !is Result.Loading) {
                // Removing after the first non-Loading result makes this a one-shot request per
                // call of loadAccountData.
                kycLimitLiveData.removeObservers(kycLimitOwner)
            }
        }

        // A missing user ID or currency code is sent as an empty string instead of aborting the
        // request.
        val summaryLiveData = brimeTixViewModel.getFullSummaryAmount(
            AccountHelper.getInstance().userId ?: "",
            AccountHelper.getInstance().currencyCode ?: "",
            true
        )
        val summaryOwner = viewLifecycleOwner
        summaryLiveData.observe(summaryOwner) { networkResult ->
            handleNetworkResult(networkResult) {
                fullSummary = it.data
                updateKycWithdrawLimit()
            }
            if (networkResult !is Result.Loading) {
                summaryLiveData.removeObservers(summaryOwner)
            }
        }

        // These fill payHint and withDrawInfoResult, which observeHints renders.
        limitViewModel.queryPayHint()
        limitViewModel.queryWithDrawInfo()
    }

    private fun updateKycWithdrawLimit() {
        // Recomputes the available withdraw limit from whatever kycLimitData and fullSummary
        // currently hold, for the channel's provider and channel codes, capped by the configured
        // depositMax.
        kycWithdrawLimit =
            LimitCalculator.getAvailableLimit(
                kycLimitData,
                fullSummary,
                PaymentProvider.JETON.code.toString(),
                ChannelType.JETON_E_WALLET.code.toString(),
                PaymentConfigAgent.getInstance().depositMax,
                2
            )
    }

    /**
     * Converts the typed amount with BigDecimal to avoid float error, so "12.34" becomes 1234 ×
     * 10000 / 100 = 123400 before formatting; the amount text must parse as a decimal here.
     */
    private fun openSuccessPage(tradeId: String) {
        val binding = binding
        TransactionSuccessActivity.start(
            context,
            AmountFormatter.format(BigDecimal(binding.amount.text.toString()).multiply(BigDecimal.valueOf(10000L)).toLong()),
            getString(R.string.int_provider_jeton_pay),
            binding.accountView.editView.text.toString(),
            tradeId,
            2
        )
    }

    private fun submitWithdraw(pinCoder: String?, fingerprint: String?) {
        val binding = binding
        // Scales to 1/10000 units and rounds, because 12.34 × 10000 is 123399.99… as a double and
        // roundToLong turns it into 123400. This line is outside the try, so the text must parse
        // as a number.
        val amount = (binding.amount.text.toString().toDouble() * 10000).roundToLong()
        val walletId = binding.accountView.editView.text.toString()
        val json = JSONObject()
        try {
            json.put("ts", "0")
            json.put("shopId", "0")
            json.put("currency", AccountHelper.getInstance().currencyCode)
            json.put("country", AccountHelper.getInstance().countryCode)
            json.put("payAmount", amount)
            json.put("walletId", walletId)
            json.put("payChId", ChannelType.JETON_E_WALLET.code)
            json.put("isConfirmAudit", "0")
            json.put("channelId", "0")
            // The PIN and the fingerprint token are optional; only the ones returned by the PIN
            // screen are added.
            if (pinCoder != null) {
                json.put("withdrawPINCode", pinCoder)
            }
            if (fingerprint != null) {
                // The fingerprint token is never sent as is; the MD5 hash of the token with a
                // fixed suffix appended is sent instead.
                json.put(
                    "withdrawFingerprintToken",
                    Md5Utils.md5(fingerprint + "NzgyM0FGMDExN0M5QjRDNzJFMjA1MTYyMzI2MEZFNzQ=")
                )
            }

            // The response goes to handleCydaNexResult, which decides between polling, success,
            // risk warning, tier dialogs and failure.
            val withdrawLiveData = brimeTixViewModel.withdraw(json.toString())
            val owner = viewLifecycleOwner
            withdrawLiveData.observe(owner) {
                handleNetworkResult(it) { ret -> handleCydaNexResult(ret) }
                if (it !is Result.Loading) {
                    withdrawLiveData.removeObservers(owner)
                }
            }
        } catch (e: Exception) {
            // Catches JSONObject.put failures and anything thrown while the request is set up; the
            // user gets no feedback in that case.
            e.printStackTrace()
        }
    }

    private fun observePinStatus() {
        val pinStatusLiveData = melvaRioViewModel.getPINStatus(PinOperation.WITHDRAW)
        // Observed with the fragment itself as owner, not the view owner, and removed with the
        // same owner. onResume calls this each time, so every resume makes a fresh status request.
        pinStatusLiveData.observe(this) { networkResult ->
            handleNetworkResult(networkResult) { pinStatusResult ->
                runCatching {
                    when (val status = pinStatusResult.data.status) {
                        "ENABLED",
                        "BLOCKED" -> {
                            // store the status and reload account data
                            withdrawViewModel.setStatus(status)
                            // Limits and hints are loaded only from this branch, so they are
                            // fetched only while the PIN status is ENABLED or BLOCKED.
                            loadAccountData()
                        }

                        "DISABLED" -> {
                            // With PIN disabled the user is offered PIN setup, and account data is
                            // not loaded.
                            val manager = WithdrawalPinManager.getInstance()
                            manager.showSetupDialogWithOptions(
                                requireActivity(),
                                childFragmentManager,
                                pinStatusResult.data.usage,
                                false,
                                false
                            )
                        }

                        else -> {
                            // An unknown status is still stored before the generic error is shown.
                            withdrawViewModel.setStatus(pinStatusResult.data.status)
                            showErrorDialog(
                                "",
                                getString(R.string.common_feedback__something_went_wrong_please_try_again_later)
                            )
                        }
                    }
                }
            }
            if (networkResult !is Result.Loading) {
                pinStatusLiveData.removeObservers(this)
            }
        }
    }

    private fun handleAssetsResult(ret: BaseResponse<BankAssetsInfoData>) {
        // bizCode 10000 marks success; any null on the path to a matching asset returns silently
        // without a message.
        if (ret.bizCode == 10000) {
            val data = ret.data ?: return
            val assetTypeList = data.assetTypeList ?: return
            // Flattens the assets of every e-wallet asset type and keeps the last one whose
            // channel matches this screen's channel.
            val result = assetTypeList.filter { it.assetType == WalletType.EWALLET.code }
                .mapNotNull { it.assets }
                .flatMap { ar -> ar }
                .lastOrNull { it.channelId == ChannelType.JETON_E_WALLET.code } ?: return

            val binding = binding
            val asset = result.detail
            // Prefills only an empty field so typed input is never overwritten; setting the text
            // runs the wallet watcher, which validates the prefilled ID.
            if (asset != null
                && !asset.assetNumber.isNullOrEmpty()
                && binding.accountView.editView.text.toString().isEmpty()
            ) {
                binding.accountView.editView.setText(result.detail.assetNumber)
            }
        } else {
            ToastUtils2.showLong(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
        }
    }

    private fun handleTradeResult(ret: BaseResponse<CydaNexData>) {
        // This is the single follow-up poll; status 10 again shows a processing dialog and does
        // not poll a second time.
        when (ret.data?.status) {
            10 -> {
                // processing
                showResultDialog(ret.data.status, ret.message, false)
            }

            20 -> {
                // success
                lastTradeId?.run {
                    // Uses the trade ID saved when the submit returned status 10; if it is still
                    // null nothing is opened.
                    openSuccessPage(this)
                }
            }

            else -> {
                // fail
                showResultDialog(ret.data?.status ?: 30, ret.message, false)
            }
        }
    }

    private fun handleFirstDepositResult(networkResult: BaseResponse<FirstDepositData>) {
        if (networkResult.bizCode == 10000) {
            val binding = binding
            // A first deposit on this channel gates the form; without one both inputs stay
            // disabled and the tip is shown.
            if (networkResult.data.hasFirstDeposit) {
                // 已充值
                binding.noDepositTips.visibility = View.GONE
                binding.accountView.editView.isEnabled = true
                binding.amount.isEnabled = true
                // Only users who have deposited get the saved wallet lookup, whose result may
                // prefill the wallet field.
                val assetsLiveData = brimeTixViewModel.getBankAssets(
                    ChannelType.JETON_E_WALLET.code,
                    2
                )
                val owner = viewLifecycleOwner
                assetsLiveData.observe(owner) {
                    handleNetworkResult(it) { ret -> handleAssetsResult(ret) }
                    if (it !is Result.Loading) {
                        assetsLiveData.removeObservers(owner)
                    }
                }
            } else {
                // 未充值
                binding.noDepositTips.visibility = View.VISIBLE
                binding.accountView.editView.isEnabled = false
                binding.amount.isEnabled = false
            }
        } else {
            ToastUtils2.showLong(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
        }
    }

    private fun handleCydaNexResult(networkResult: BaseResponse<CydaNexResponse>) {
        // Stored before branching, so it holds the latest response whatever its bizCode.
        cydaNexResponse = networkResult.data

        when (networkResult.bizCode) {
            // For bizCode 10000 the outcome depends on data.status: 10 polls once, 20 succeeds, 72
            // warns and anything else fails.
            10000 -> when (networkResult.data?.status) {
                10 -> {
                    // processing
                    networkResult.data?.tradeId?.let { tradeId ->
                        lastTradeId = tradeId
                        val tradeLiveData = brimeTixViewModel.getCydaNexResult(tradeId)
                        val owner = viewLifecycleOwner
                        tradeLiveData.observe(owner) {
                            handleNetworkResult(it) { ret ->
                                handleTradeResult(ret)
                            }
                            if (it !is Result.Loading) {
                                tradeLiveData.removeObservers(owner)
                            }
                        }
                    }
                }

                20 -> {
                    // succeed
                    openSuccessPage(networkResult.data.tradeId)
                }

                72 -> {
                    // trigger risk warning
                    showRiskWarning(false)
                }

                else -> {
                    // fail
                    showResultDialog(networkResult.data.status, networkResult.message, false)
                }
            }
            // 66203 and 66201 compute the user's level for the typed amount through showTierError,
            // while 66204 and 66205 show the tier dialog without an amount.
            66203 -> showTierError(R.string.page_payment__too_low_tier_for_period_withdraw_tip)
            66204 -> showTierLimitDialog(
                R.string.page_payment__max_tier_lifetime_limit_withdraw_tip,
                null
            )
            66205 -> showTierLimitDialog(
                R.string.page_payment__max_tier_must_wait_withdraw_tip,
                null
            )
            66201 -> showTierError(R.string.page_payment__you_will_need_tier_vnum_verification_for_this_withdraw_tip)
            else -> showResultDialog(30, networkResult.message, false)
        }
    }

    /**
     * Runs once per created view and wires both inputs to the validity flags behind enableState.
     */
    private fun setupViews() {
        val binding = binding

        binding.tvDialogDescription.text = String.format(
            getString(R.string.page_withdraw__to_withdraw_to_vprovider_tips__INT),
            getString(R.string.int_provider_jeton_pay)
        )

        binding.accountView.setLabelImage(R.drawable.ic_account_box_black_24px)
        binding.accountView.setLabelText(getString(R.string.page_withdraw__wallet_id__INT))
        binding.accountView.setEditHint(getString(R.string.page_payment__vnum_digits, "8"))
        binding.accountView.setErrorView(binding.accountWarning)
        // The wallet ID is limited to digits and to 8 characters, which matches the watcher below,
        // where only exactly 8 digits count as valid.
        binding.accountView.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        binding.accountView.setMaxLength(8)
        binding.accountView.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length
                when {
                    // A partial ID such as "1234567" shows the error and disables submit, and
                    // typing one more digit moves to the valid branch.
                    length != null && length in 1..7 -> {
                        binding.accountView.setClearIconVisible(true)
                        walletValid.value = false
                        binding.accountView.setError(
                            getString(R.string.page_payment__please_enter_a_valid_wallet_id__INT)
                        )
                    }

                    length == 8 -> {
                        binding.accountView.setClearIconVisible(true)
                        walletValid.value = true
                        binding.accountView.setError(null)
                    }

                    else -> {
                        // An empty field clears the error and hides the clear icon, but it still
                        // counts as invalid.
                        binding.accountView.setClearIconVisible(false)
                        walletValid.value = false
                        binding.accountView.setError(null)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.accountView.setClearListener {
            // Clearing the text runs the watcher, which sets walletValid to false, so the error is
            // also cleared here.
            binding.accountView.setText(null)
            binding.accountView.setError(null)
        }

        binding.balanceLabel.text = getString(
            R.string.common_functions__balance_label,
            AccountHelper.getInstance().currencyCode
        )

        // Despite its name this is the amount field; its hint shows the configured minimum
        // withdrawal.
        val etPhone = binding.amount
        etPhone.clearFocus()
        etPhone.setHint(
            getString(
                R.string.page_payment__min_vnum,
                AmountFormatter.format(PaymentConfigAgent.getInstance().getWithdrawMin())
            )
        )
        etPhone.setErrorView(binding.amountWarning)
        etPhone.setTextChangedListener(object : ClearEditText.TextChangedListener {
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Any exception while normalizing the input is swallowed, and the previous
                // validity is kept.
                runCatching {
                    // Strips leading and trailing characters at or below space before the checks.
                    var returnString = s.toString().trim { it <= ' ' }
                    if (returnString.isNotEmpty()) {
                        if (returnString[0] == '.') {
                            // A leading dot gets a zero prefix, so ".5" becomes "0.5" with the
                            // cursor after "0."; setText runs this listener again with the new
                            // text, and the return avoids a second pass over the old text.
                            returnString = "0$s"
                            binding.amount.setText(returnString)
                            binding.amount.setSelection(2)
                            amountValid.value = validateWithdrawAmount(binding.amount)
                            return
                        }
                        if (returnString.contains(".")) {
                            // Counts the digits after the dot, so "1.234" gives 5 − 1 − 1 = 3;
                            // more than two are cut to "1.23", and the cursor moves to the end.
                            val lenth = s!!.length - 1 - s.toString().indexOf(".")
                            if (lenth > 2) {
                                returnString = returnString.subSequence(
                                    0,
                                    returnString.indexOf(".") + 2 + 1
                                ).toString()
                                binding.amount.setText(returnString)
                                binding.amount.setSelection(returnString.length)
                                amountValid.value = validateWithdrawAmount(binding.amount)
                                return
                            }
                        }
                        amountValid.value = validateWithdrawAmount(binding.amount)
                    } else {
                        // An empty amount clears the error and marks the amount invalid.
                        binding.amount.error = null
                        amountValid.value = false
                    }
                }
            }
        })

        // Only digits and a dot can be typed, with a numeric keyboard that allows decimals; the
        // filters apply AmountInputFilter and cap the text at 13 characters.
        etPhone.setKeyListener(DigitsKeyListener.getInstance(".0123456789"))
        etPhone.setRawInputType(
            InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_FLAG_DECIMAL
        )
        etPhone.filters = arrayOf(
            AmountInputFilter(),
            InputFilter.LengthFilter(13)
        )

        binding.amountLabel.text = getString(
            R.string.common_functions__amount_label,
            AccountHelper.getInstance().currencyCode
        )

        binding.withdrawButton.setButtonText(R.string.common_functions__withdraw)
        binding.withdrawButton.isLoading = false
        // Kept in the click listener's closure, so it starts at zero each time setupViews builds a
        // new view.
        var lastClickTime = 0L
        binding.withdrawButton.setOnClickListener {
            // ignore clicks within 350 ms of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime < 350L) {
                return@setOnClickListener
            }
            lastClickTime = currentTimeMillis
            // Opens the confirmation step only; the PIN and the submit follow from onConfirm.
            showConfirmDialog()
        }

        binding.withdrawableBalanceLabel.text = getString(
            R.string.common_functions__withdrawable_balance_label,
            AccountHelper.getInstance().currencyCode
        )
    }

    private fun observeHints() {
        // Hints are passed to the base class under method key "26", and only a non-empty entity
        // list is shown.
        limitViewModel.payHint.observe(viewLifecycleOwner) { payHintEntity: PayHintData.PayHintEntity? ->
            if (payHintEntity != null && payHintEntity.entityList.isNotEmpty()) {
                showPayHints("26", payHintEntity.entityList)
                updateAlertForMethod("26", payHintEntity.entityList)
            }
        }
        limitViewModel.withDrawInfoResult.observe(viewLifecycleOwner) { baseResponse ->
            try {
                // Errors while reading or showing the withdraw info are printed and not shown to
                // the user.
                val info = baseResponse?.body()?.data
                showWithdrawInfo(info)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a deposit made elsewhere unlocks the form when the user
        // returns.
        val depositLiveData = brimeTixViewModel.getChannelFirstDeposit(
            ChannelType.JETON_E_WALLET.code,
            AccountHelper.getInstance().userId ?: ""
        )
        val owner = viewLifecycleOwner
        depositLiveData.observe(owner) {
            handleNetworkResult(it) { ret ->
                handleFirstDepositResult(ret)
            }
            if (it !is Result.Loading) {
                depositLiveData.removeObservers(owner)
            }
        }
        // Each resume also rechecks PIN status, which in turn reloads limits when the PIN is
        // usable.
        observePinStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the hint observers so the containers they fill are already
        // configured.
        setupViews()
        observeHints()
    }

    private fun showConfirmDialog() {
        // Any dialog still showing under the same tag is dismissed first, so only one confirmation
        // is visible.
        var fragment =
            childFragmentManager.findFragmentByTag("ConfirmDialogFragment") as WithdrawConfirmDialog?
        fragment?.dismissAllowingStateLoss()

        var accountNumber = binding.accountView.editView.text.toString()
        // Masks the first four characters, so "12345678" shows as "****5678"; IDs shorter than
        // five characters are shown unmasked.
        if (accountNumber.length >= 5) {
            accountNumber = "****" + accountNumber.substring(4)
        }

        // The status is passed as a fixed "ENABLED" and this fragment is the listener, so
        // confirming calls onConfirm.
        fragment = WithdrawConfirmDialog.newInstance(
            getString(R.string.int_provider_jeton_pay),
            binding.amount.text.toString(),
            accountNumber,
            "",
            "ENABLED",
            WithdrawAccountOption.SELECT_EVERY_WITHDRAW.value,
            false,
            this
        )
        fragment.show(childFragmentManager, "ConfirmDialogFragment")
    }

    /**
     * amountLimitString may be null when no amount applies to the message.
     */
    private fun showTierLimitDialog(@StringRes message: Int, amountLimitString: String?) {
        KycDialogs.showPendingRequestWithText(
            context,
            childFragmentManager,
            amountLimitString,
            R.drawable.ic_icon_tierlimit,
            message
        )
    }

    private fun showTierError(@StringRes message: Int) {
        // Looks up the level for the typed amount in 1/10000 units, so "50" is passed as 500000.0;
        // the amount text must parse as a number.
        val amountLimit = LimitCalculator.findLevel(
            kycLimitData,
            fullSummary,
            PaymentProvider.JETON.code.toString(),
            ChannelType.JETON_E_WALLET.code.toString(),
            binding.amount.text.toString().toDouble() * 10000,
            2
        )

        showTierLimitDialog(message, amountLimit.toString())
    }
}

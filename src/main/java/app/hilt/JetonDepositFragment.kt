/*
 * Runs the Jeton e-wallet deposit screen: it collects an 8-digit wallet ID and an amount, and
 * enables the submit button only while both are valid. Each resume prefills the wallet ID from the
 * user's saved e-wallet assets and checks the deposit PIN status. An ENABLED or BLOCKED PIN leads
 * to a currency reconfirm check, and if that passes, to the KYC limits, summary, history status
 * and pay hints. Submitting posts a JSON deposit whose status 87 reply opens JumpBankActivity, and
 * onPositiveClick later fetches the trade by its tradeId to show success, pending or failure.
 * Every LiveData observer here removes itself once its result is no longer Result.Loading, so each
 * request is handled once.
 */
package app.hilt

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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.util.AmountFormatter
import app.favorites.ToastUtils2
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import com.elnetia.android.brimetix.handleNetworkResult
import com.elnetia.android.brimetix.viewmodel.CryptoViewModel
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.JumpBankActivity
import com.elnetia.android.paystack.PaySuccessfulPageActivity
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.melvario.PinOperation
import com.elnetia.android.melvario.MelvaRioViewModel
import com.elnetia.extensions.viewBinding
import app.deposit2.AssetType
import app.deposit2.PaymentProvider
import app.deposit2.ChannelType
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import od.LimitCalculator
import org.json.JSONObject
import app.util2.AmountInputFilter
import app.basepay.viewmodel.PayViewModel
import app.binding.FragmentJetonDepositBinding
import app.viewmodel4.PaymentViewModel
import app.wallet.WithdrawalPinManager
import app.confirm.KycDialogs

/**
 * Implements IGetAccountInfo so balance updates arrive through onAccountInfoUpdate, and fills the
 * view hooks (submit button, hint, alert and KYC containers) that the parent fragment type asks
 * for.
 */
class JetonDepositFragment : HiltFragmentBase(R.layout.fragment_jeton_deposit), IGetAccountInfo {
    private val binding by viewBinding(FragmentJetonDepositBinding::bind)

    private val brimeTixViewModel by viewModels<BrimeTixViewModel>()
    private val depositViewModel by viewModels<PayViewModel>()
    private val melvaRioViewModel by viewModels<MelvaRioViewModel>()
    private val cryptoViewModel by viewModels<CryptoViewModel>()
    private val statusViewModel by activityViewModels<PaymentViewModel>()

    /**
     * Set only when a deposit reply sends the user to JumpBankActivity, and cleared by the next
     * onResume, which marks the return from that page.
     */
    private var awaitingJumpReturn = false
    /**
     * Starts true, is set true by onPause and is set false only on a resume after the jump page;
     * loadDepositData passes it to handleDepositStatus.
     */
    private var paused = true

    /**
     * Updated by the wallet ID text watcher: true only when exactly walletIdLength digits are
     * entered.
     */
    private val walletIdValid = MutableStateFlow(false)
    /**
     * Updated by the amount listener from validateDepositAmount, and forced false when the field
     * is empty.
     */
    private val amountValid = MutableStateFlow(false)

    /**
     * Emits true only when both flags are true, e.g. a valid ID with an empty amount gives false.
     */
    override val enableState: Flow<Boolean> get() = combine(walletIdValid, amountValid) { a, b -> a && b }

    override val submitButton: View get() = binding.depositButton

    override fun onPositiveClick() {
        // Nothing happens unless a deposit reply has stored cydaNexResponse, whose tradeId is
        // needed to query the trade result.
        val tradeResponse = cydaNexResponse ?: return
        val tradeResult = brimeTixViewModel.getCydaNexResult(tradeResponse.tradeId)
        tradeResult.observe(viewLifecycleOwner) { result ->
            handleNetworkResult(result) {
                handleDepositTrade(it)
            }
            // Detaching after the first non-loading result means a later click starts a fresh
            // observation, not a second callback on this one.
            if (result !is Result.Loading) {
                tradeResult.removeObservers(viewLifecycleOwner)
            }
        }
    }

    override val hintContainer: View get() = binding.descriptionContainer

    override fun onNegativeClick() {
    }

    override val kycHintText: View get() = binding.kycHint

    override val alertContainer: View get() = binding.topContainer

    override val alertText: TextView get() = binding.topView

    /**
     * Turns the shared activity-scoped PaymentViewModel on directly, without going through the
     * validity flags.
     */
    fun enableState() {
        statusViewModel.setEnabled(true)
    }

    override fun onAccountInfoUpdate(info: AssetsInfo?) {
        // Account refreshes can call back after the fragment has left its activity, and binding
        // would then be unusable.
        if (activity == null || isDetached) {
            return
        }
        if (info == null) {
            binding.balance.text = getString(R.string.app_common__no_cash)
        } else {
            // The balance is kept in units of 1/10000, so 1234500 becomes 123.45 for the stored
            // balance, while the label is formatted from the raw value.
            balance = info.balance / 10000.0
            binding.balance.text = AmountFormatter.format(info.balance)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()

        // Coming back from the jump page clears the flag and marks the fragment as not paused
        // before the data reloads below.
        if (awaitingJumpReturn) {
            paused = false
            awaitingJumpReturn = false
        }

        // Requests the saved Jeton e-wallet assets on every resume; handleBankAssets only fills
        // the wallet ID while the field is still empty.
        val bankAssets = brimeTixViewModel.getBankAssets(ChannelType.JETON_E_WALLET.code, 1)
        bankAssets.observe(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { response: BaseResponse<BankAssetsInfoData> ->
                handleBankAssets(response)
            }
            if (result !is Result.Loading) {
                bankAssets.removeObservers(viewLifecycleOwner)
            }
        }
        // This observer is tied to the fragment itself rather than the view lifecycle, and like
        // the others it detaches after the first non-loading result.
        val pinStatus = melvaRioViewModel.getPINStatus(PinOperation.DEPOSIT)
        pinStatus.observe(this) { result ->
            handleNetworkResult(result) { response: BaseResponse<WithdrawalPinStatusInfo> ->
                handlePinStatus(response)
            }
            if (result !is Result.Loading) {
                pinStatus.removeObservers(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observePayHints()
    }

    /**
     * runCatching drops any exception thrown while reading the response, such as a missing data
     * object, so a bad reply shows nothing.
     */
    private fun handlePinStatus(it: BaseResponse<WithdrawalPinStatusInfo>) {
        runCatching {
            // ENABLED and BLOCKED are both treated as usable states that go on to the reconfirm
            // check; only those two lead to loading the deposit data.
            when (it.data.status) {
                "ENABLED", "BLOCKED" -> {
                    statusViewModel.setStatus(it.data.status)
                    checkCryptoReconfirm()
                }

                "DISABLED" -> {
                    // A DISABLED PIN opens the setup dialog instead, and the deposit data is not
                    // loaded on this path.
                    WithdrawalPinManager.getInstance()
                        .showSetupDialogWithOptions(requireActivity(), childFragmentManager, it.data.usage, false, false)
                }

                else -> {
                    statusViewModel.setStatus(it.data.status)
                    // Any other status is still stored in the shared view model before the generic
                    // error alert is shown.
                    showAlertDialog("", getString(R.string.common_feedback__something_went_wrong_please_try_again_later), true)
                }
            }
        }
    }

    private fun setupViews() {
        // The local copy is captured by the text watcher and clear listener below, so they use the
        // binding as it was during setup.
        val binding = binding
        binding.walletId.setLabelImage(R.drawable.ic_account_box_black_24px)
        binding.walletId.setLabelText(getString(R.string.page_withdraw__wallet_id__INT))
        binding.walletId.setEditHint(getString(R.string.page_payment__vnum_digits, walletIdLength.toString()))
        binding.walletId.setErrorView(this.binding.accountWarning)
        // Only digits can be typed, and at most walletIdLength of them, so the watcher never sees
        // more than 8 characters.
        binding.walletId.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        binding.walletId.setMaxLength(walletIdLength)
        binding.walletId.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length
                when {
                    // A partial ID of 1 to 7 digits, e.g. "1234", shows the invalid-ID error and
                    // keeps the clear icon.
                    length != null && length in 1..walletIdLength - 1 -> {
                        binding.walletId.setClearIconVisible(true)
                        walletIdValid.value = false
                        binding.walletId.setError(getString(R.string.page_payment__please_enter_a_valid_wallet_id__INT))
                    }

                    // Exactly 8 digits, e.g. "12345678", is the only case that sets walletIdValid
                    // and removes the error.
                    length != null && length == walletIdLength -> {
                        binding.walletId.setClearIconVisible(true)
                        walletIdValid.value = true
                        binding.walletId.setError(null)
                    }
                    else -> {
                        // An empty or null text hides the clear icon and the error but still marks
                        // the ID as invalid.
                        binding.walletId.setClearIconVisible(false)
                        walletIdValid.value = false
                        binding.walletId.setError(null)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Clearing the field empties the text, which runs the watcher's empty branch and resets
        // walletIdValid to false.
        binding.walletId.setClearListener { clearWalletIdField(binding) }

        binding.balanceLabel.text = getString(R.string.common_functions__balance_label, AccountHelper.getInstance().currencyCode)

        val amount = binding.amount
        amount.clearFocus()
        // The hint shows the configured withdrawMin, formatted by AmountFormatter, as the minimum
        // amount.
        amount.hint = getString(R.string.page_payment__min_vnum, AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMin))
        amount.setErrorView(binding.amountWarning)
        amount.setTextChangedListener(
            object : ClearEditText.TextChangedListener {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any exception while the text is being rewritten or validated is dropped, and
                    // the amount flag keeps its previous value.
                    runCatching {
                        val value = s.toString().trim { it <= ' ' }
                        if (value.isNotEmpty()) {
                            // Prefix a leading dot with 0 and keep at most two decimals
                            if (value[0] == '.') {
                                // Uses the untrimmed text, so a lone typed "." becomes "0.", and
                                // position 2 is at its end.
                                val tempStr = "0$s"
                                binding.amount.setText(tempStr)
                                binding.amount.setSelection(2)
                                amountValid.value = validateDepositAmount(binding.amount)
                                return
                            }
                            if (value.contains(".")) {
                                val dotPosition = s.toString().indexOf(".")
                                // Counts the digits after the dot: for "3.14159" the dot is at
                                // index 1, and 7 - 1 - 1 = 5 is above 2.
                                if (s!!.length - 1 - dotPosition > 2) {
                                    // Keeps everything up to two places after the dot, so
                                    // "3.14159" becomes "3.14" and the cursor is moved to its end.
                                    val tempStr = value.subSequence(0, value.indexOf(".") + 3)
                                    binding.amount.setText(tempStr)
                                    binding.amount.setSelection(tempStr.length)
                                    amountValid.value = validateDepositAmount(binding.amount)
                                    return
                                }
                            }
                            amountValid.value = validateDepositAmount(binding.amount)
                        } else {
                            // An empty amount resets the KYC hint with an empty argument and
                            // clears any amount error.
                            showKycHint("")
                            binding.amount.setError(null)
                            amountValid.value = false
                        }
                    }
                }
            },
        )
        // Digits and a dot are the only allowed characters, and the raw input type asks for a
        // decimal number keyboard.
        amount.keyListener = DigitsKeyListener.getInstance(".0123456789")
        amount.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        // Runs AmountInputFilter first, then caps the text at 13 characters.
        amount.filters = arrayOf(AmountInputFilter(), InputFilter.LengthFilter(13))
        binding.accountView.text = getString(R.string.common_functions__amount_label, AccountHelper.getInstance().currencyCode)
        val depositButton = binding.depositButton
        depositButton.buttonText = getString(R.string.common_functions__top_up_now)
        depositButton.isLoading = false
        // Lives in the setup closure, so the last accepted click time survives between clicks
        // while this view exists.
        var lastClickTimestamp = 0L
        depositButton.setOnClickListener {
            // Ignore clicks within 350 ms of the previous one
            val currentTime = System.currentTimeMillis()
            // The timestamp changes only for accepted clicks: with clicks at 1000 ms and 1200 ms
            // the second is dropped, and a third at 1400 ms is accepted.
            if (currentTime - lastClickTimestamp < 350) {
                return@setOnClickListener
            }
            lastClickTimestamp = currentTime
            submitDeposit()
        }

        // These values come from the provider and channel enums and are kept in string form.
        currencyCode = PaymentProvider.JETON.code.toString()
        paymentMethod = ChannelType.JETON_E_WALLET.code.toString()
        showKycHint("0")
    }

    /**
     * Clearing the inner edit view runs the wallet ID text watcher, which resets the validity
     * flag.
     */
    private fun clearWalletIdField(binding: FragmentJetonDepositBinding) {
        binding.walletId.editView.setText(null)
        binding.walletId.setError(null)
    }

    /**
     * Both calls use the fixed method key "25" and are skipped when the hint list is null or
     * empty.
     */
    private fun observePayHints() {
        depositViewModel.payHint.observe(viewLifecycleOwner) { listHint ->
            if (listHint != null) {
                if (listHint.entityList.isNotEmpty()) {
                    showPayHints("25", listHint.entityList)
                    updateAlertForMethod("25", listHint.entityList)
                }
            }
        }
    }

    /**
     * Called only after the reconfirm check passes; it starts four independent requests whose
     * results may arrive in any order.
     */
    private fun loadDepositData() {
        // Each argument is a one-element array: the Jeton provider code, the Jeton e-wallet
        // channel code and "1".
        val kycLimit = brimeTixViewModel.getKycLimitData(Array(1) { PaymentProvider.JETON.code.toString() }, Array(1) { ChannelType.JETON_E_WALLET.code.toString() }, Array(1) { "1" }, false)
        kycLimit.observe(viewLifecycleOwner) { result ->
            handleNetworkResult(result) {
                kycLimitData = it.data
                // The limit is computed here only once the full summary is also stored, so a KYC
                // reply that arrives first just stores its data.
                if (this.fullSummary != null) {
                    updateMaxDepositAmount()
                }
            }

            if (result !is Result.Loading) {
                kycLimit.removeObservers(viewLifecycleOwner)
            }
        }

        // A missing user ID or currency code is sent as an empty string rather than skipping the
        // request.
        val fullSummary = brimeTixViewModel.getFullSummaryAmount(
            AccountHelper.getInstance().userId ?: "",
            AccountHelper.getInstance().currencyCode ?: "",
            false,
        )
        fullSummary.observe(viewLifecycleOwner) { result ->
            handleNetworkResult(result) {
                this.fullSummary = it.data
                // The limit is computed from the stored KYC limit and full summary, together with
                // the configured deposit maximum, whenever either of them arrives.
                updateMaxDepositAmount()
            }

            if (result !is Result.Loading) {
                fullSummary.removeObservers(viewLifecycleOwner)
            }
        }
        val historyStatus = brimeTixViewModel.getDepositHistoryStatus()
        historyStatus.observe(viewLifecycleOwner) { result ->
            handleNetworkResult(result) {
                // Only bizCode 10000 is handed on with the current paused flag; any other code
                // shows a generic error toast.
                if (it.bizCode == 10000) {
                    handleDepositStatus(it.data, paused)
                } else {
                    ToastUtils2.showLong(
                        getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you),
                    )
                }
            }
            if (result !is Result.Loading) {
                historyStatus.removeObservers(viewLifecycleOwner)
            }
        }
        // The reply comes back through payHint, which observePayHints set up in onViewCreated.
        depositViewModel.queryPayHint()
    }

    /**
     * Passes both stored replies, the Jeton provider and channel codes, the configured depositMax
     * and 1 to LimitCalculator, and stores the result as the new maxDepositAmount.
     */
    private fun updateMaxDepositAmount() {
        maxDepositAmount =
            LimitCalculator.getAvailableLimit(
                kycLimitData,
                fullSummary,
                PaymentProvider.JETON.code.toString(),
                ChannelType.JETON_E_WALLET.code.toString(),
                PaymentConfigAgent.getInstance().depositMax,
                1,
            )
    }

    /**
     * Looks for a saved Jeton e-wallet number and uses it to prefill the wallet ID field.
     */
    private fun handleBankAssets(baseResponse: BaseResponse<BankAssetsInfoData>) {
        if (baseResponse.bizCode == 10000) {
            // Keeps only the e-wallet asset groups, drops groups whose asset list is null,
            // flattens the rest, and takes the last entry on the Jeton e-wallet channel.
            baseResponse.data?.assetTypeList?.filter { it.assetType == AssetType.EWALLET.code }
                ?.map { it.assets }
                ?.mapNotNull {
                    it
                }
                ?.flatten()
                ?.lastOrNull { it.channelId == ChannelType.JETON_E_WALLET.code }
                ?.let { assets ->
                    binding.walletId.apply {
                        // Prefills only when a non-empty number exists and the field is still
                        // empty, so text already typed is never overwritten by a later resume.
                        if (!assets.detail?.assetNumber.isNullOrEmpty() && assets.detail?.assetNumber?.length ?: 0 > 0 && editView.text.toString().isEmpty()) {
                            editView.setText(assets.detail?.assetNumber)
                        }
                    }
                }
        } else {
            // A non-10000 bizCode shows a generic error toast and leaves the field untouched.
            ToastUtils2.showLong(
                getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you),
            )
        }
    }

    /**
     * Builds and sends the deposit request from the current field values; the button is enabled
     * only after both fields passed their checks.
     */
    private fun submitDeposit() {
        val binding = binding
        val amountStr = binding.amount.text.toString()
        // Converts to units of 1/10000 with rounding, e.g. "12.5" becomes 125000 and "0.01"
        // becomes 100.
        val amount = (amountStr.toDouble() * 10000).roundToLong()
        val walletId = binding.walletId.editView.text.toString()

        // A JSON error is only printed, so no request is sent and the user sees no message.
        try {
            val jsonBody = JSONObject()
            jsonBody.put("ts", "0")
            jsonBody.put("shopId", "0")
            jsonBody.put("currency", AccountHelper.getInstance().currencyCode)
            jsonBody.put("country", AccountHelper.getInstance().countryCode)
            jsonBody.put("payAmount", amount)
            jsonBody.put("walletId", walletId)
            jsonBody.put("payChId", ChannelType.JETON_E_WALLET.code)
            jsonBody.put("isConfirmAudit", "0")
            jsonBody.put("channelId", "0")

            // The body is sent as a JSON string, with the fixed "0" fields shown above.
            val deposit = brimeTixViewModel.deposit(jsonBody.toString())
            deposit.observe(viewLifecycleOwner) { result ->
                handleNetworkResult(result) {
                    handleDepositResult(it)
                }
                if (result !is Result.Loading) {
                    deposit.removeObservers(viewLifecycleOwner)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sorts a deposit reply into a redirect to the jump page, a pending notice, or a failure
     * dialog.
     */
    private fun handleDepositResult(response: BaseResponse<CydaNexResponse>) {
        if (response.bizCode == 10000) {
            cydaNexResponse = response.data
            // Status 87 shows a processing dialog and opens JumpBankActivity with the reply's
            // jumpUrl; other success statuses store the reply and show nothing here.
            if (response.data?.status == 87) {
                awaitingJumpReturn = true
                KycDialogs.showProcessingDialog(
                    childFragmentManager,
                    this,
                    getString(R.string.int_provider_jeton_pay))
                val intent = Intent(context, JumpBankActivity::class.java).apply {
                    putExtra("JUMP_URL", response.data?.jumpUrl)
                }
                startActivity(intent)
            }
        } else if (response.data?.status == 10) {
            // This branch runs only when bizCode is not 10000 and the reply status is 10, and it
            // shows the server message under a pending title.
            showAlertDialog(
                getString(R.string.page_payment__pending_request),
                response.message,
                true,
            )
        } else {
            // Any other failed reply uses the server message, or the KYC restriction text when
            // that message is empty.
            val message = if (!TextUtils.isEmpty(response.message)) {
                response.message
            } else {
                getString(R.string.page_payment__deposit_to_this_account_are_temporarily_restricted_pending_kyc_tip)
            }
            AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setCancelable(false)
                .setTitle(getString(R.string.page_payment__deposit_failed))
                .setPositiveButton(
                    R.string.common_functions__ok,
                ) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * Handles the trade status fetched by onPositiveClick: 10 is pending, 20 is success, 80 needs
     * a higher KYC tier, and anything else has failed.
     */
    private fun handleDepositTrade(it: BaseResponse<CydaNexData>) {
        val status: Int? = it.data?.status
        // A null status, like any status not listed, goes to the failure alert.
        if (status != null && status == 10) {
            val message: String = if (!TextUtils.isEmpty(it.message)) {
                it.message ?: ""
            } else {
                getString(R.string.page_payment__you_deposit_request_has_been_submitted_tip)
            }
            showAlertDialog(
                getString(R.string.page_payment__pending_request),
                message,
                true,
            )
        } else if (status != null && status == 20) {
            // Fills display fields on the stored deposit reply before it is passed to the success
            // page.
            if (TextUtils.isEmpty(cydaNexResponse?.counterAuthority)) {
                (cydaNexResponse)?.counterAuthority =
                    getString(R.string.int_provider_jeton_pay)
            }
            // With no counterpart, one is made from the entered wallet ID; otherwise the existing
            // value is wrapped in parentheses.
            if (TextUtils.isEmpty(cydaNexResponse?.counterPart)) {

                val walletId = binding.walletId.editView.text.toString()
                cydaNexResponse?.let {
                    // Keeps the digits from index 4 onwards, so "12345678" shows as "(****5678)".
                    val phone = walletId.substring(4, walletId.length)
                    it.counterPart = "(****$phone)"
                }
            } else {
                (cydaNexResponse)?.counterPart = "(" + (cydaNexResponse?.counterPart ?: null).toString() + ")"
            }
            // Passes the stored reply, now with counterAuthority and counterPart filled, and 0 to
            // the success page.
            PaySuccessfulPageActivity.start(
                activity,
                cydaNexResponse,
                0,
            )
        } else if (status != null && status == 80) {
            // Shows the pending dialog with the current kycTier in the text.
            KycDialogs.showPendingRequestWithText(
                context,
                childFragmentManager,
                kycTier.toString(),
                R.drawable.set_up_withdrawal_pin,
                R.string.page_payment__your_deposit_request_has_been_submitted_you_will_need_tier_vnum_tip,
            )
        } else {
            // Shows the reply message under the deposit-failed title.
            showAlertDialog(
                getString(R.string.page_payment__deposit_failed),
                it.message,
                true,
            )
        }
    }

    companion object {
        /**
         * Used for the input length limit, the field hint and both text-watcher length checks.
         */
        private const val walletIdLength = 8
    }

    /**
     * Reconfirm status is checked only when a currency code exists; without one, nothing further
     * loads.
     */
    private fun checkCryptoReconfirm() {
        val currencyCode = AccountHelper.getInstance().currencyCode
        if (currencyCode != null) {
            cryptoViewModel.reconfirmStatus(currencyCode).observe(viewLifecycleOwner) { res ->
                handleNetworkResult(res) {
                    if (it.bizCode == 10000) {
                        // A pending activation opens the reconfirm flow, and the deposit data is
                        // not loaded until the check passes.
                        if (it.data.activationPending == true) {
                            openReconfirmCurrency()
                        } else { //reconfirm passed
                            // Refreshes the balance before the limits and history requests start.
                            refreshAccountAssetsNow()
                            loadDepositData()
                        }
                    } else {
                        showAlertDialog(
                            "checkReconfirmStatus Error",
                            getString(
                                R.string.common_feedback__something_went_wrong_please_try_again_later,
                            ),
                            true,
                        )
                    }
                }
            }
        }
    }

    /**
     * Refreshes only for a logged-in account, and the new assets go through onAccountInfoUpdate,
     * which keeps its detached-fragment guard.
     */
    private fun refreshAccountAssetsNow() {
        if (AccountHelper.getInstance().account != null) {
            AccountHelper.getInstance().refreshAssets {
                this.onAccountInfoUpdate(it)
            }
        }
    }
}

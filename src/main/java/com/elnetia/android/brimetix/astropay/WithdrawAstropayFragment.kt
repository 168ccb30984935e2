/*
 * Runs the screen for withdrawing balance to a phone-number e-wallet account, from checking the
 * withdrawal PIN through submitting the request and showing its result. Each onResume asks for the
 * PIN status; a DISABLED status opens the PIN setup dialog, while ENABLED or BLOCKED loads the KYC
 * limits, balance summary, saved phone number, pay hints and withdraw info, each delivered to an
 * observer. The field listeners check the phone number and amount as the user types and turn the
 * withdraw button on or off. A click opens a confirm dialog, whose onConfirm launches the PIN
 * screen; its result triggers submitWithdraw, and the reply comes back through the
 * cydaNexBindResult observer. State shared across these steps includes balance, kycLimitData,
 * fullSummary, kycWithdrawLimit, withdrawableBalance and phoneStatus.
 */
package com.elnetia.android.brimetix.astropay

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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.basepay.TransactionSuccessActivity
import com.elnetia.android.data.CydaNexResponse
import app.binding.WithdrawBinding2
import com.elnetia.android.brimetix.data.PhoneNumberStatusData
import com.elnetia.android.brimetix.viewmodel.BrimeTixViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.WithdrawConfirmDialog
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.android.melvario.PinOperation
import com.elnetia.android.melvario.MelvaRioViewModel
import com.elnetia.android.melvario.WithdrawalPinActivity
import com.elnetia.extensions.gone
import com.elnetia.extensions.viewBinding
import app.confirm.KycDialogs
import app.util2.AmountInputFilter
import od.LimitCalculator
import org.json.JSONObject
import app.viewmodel4.PaymentViewModel
import app.brimetix.PhoneNumberFormatter
import app.holder2.WithdrawAccountOption
import app.wallet.WithdrawalPinManager
import app.util.Md5Utils
import app.util.AmountFormatter
import app.util.NetworkUtils
import app.favorites.ToastUtils2
import app.basepay.viewmodel.PayViewModel
import java.math.BigDecimal
import kotlin.math.roundToLong

class WithdrawAstropayFragment :
    AstroPayBaseFragmentB(R.layout.fragment_withdraw_astropay), IGetAccountInfo, TextWatcher,
    CombEditText.ActionListener, ClearEditText.OnTextChangedListener, WithdrawConfirmDialog.OnConfirmListener {

    private val binding: WithdrawBinding2 by viewBinding(WithdrawBinding2::bind)
    /**
     * Passed to the confirm dialog as its PIN flag; no code in this class assigns it after it
     * starts as false.
     */
    private var isPinRequired = false
    /**
     * Holds the last saved-number status from the phoneNumberStatus observer, so submitWithdraw
     * can decide how to build the phone number it sends.
     */
    private var phoneStatus: PhoneNumberStatusData? = null

    /**
     * The first three view models are scoped to this fragment; accountViewModel is scoped to the
     * host activity, so the PIN status written to it is visible outside this fragment.
     */
    private val brimeTixViewModel: BrimeTixViewModel by viewModels()
    private val astroPayViewModel: PayViewModel by viewModels()
    private val melvaRioViewModel: MelvaRioViewModel by viewModels()
    private val accountViewModel: PaymentViewModel by activityViewModels()

    /**
     * Reacts only to result code 2100; any other code, or a missing data intent, ends the flow
     * without submitting. Either extra may be null, and submitWithdraw adds only the values that
     * are present.
     */
    private val withdrawPinLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 2100) {
                val data = result.data ?: return@registerForActivityResult
                submitWithdraw(
                    data.getStringExtra("EXTRA_PIN_CODE"),
                    data.getStringExtra("EXTRA_FINGERPRINT_TOKEN")
                )
            }
        }

    /**
     * When no info arrives, the balance label shows the no-cash text and the stored balance keeps
     * its previous value.
     */
    override fun onAccountInfoUpdate(info: AssetsInfo?) {
        if (activity == null || isDetached) return
        if (info == null) {
            binding.balance.setText(R.string.app_common__no_cash)
        } else {
            // Converts the balance into whole currency units for validateAmount; for example,
            // 1234500 becomes 123.45. The label is formatted from the raw value instead.
            balance = info.balance / 10000.0
            binding.balance.text = AmountFormatter.format(info.balance)
        }
    }

    fun onPageLoad() {
    }

    fun onPageHide() {
    }

    fun clearInput() {
        // Clearing the error too keeps a stale phone error from blocking the button after a reset.
        binding.accountView.mobileNumber.setText(null)
        binding.accountView.mobileNumber.error = null
    }

    /**
     * These overrides give the base fragment the views it fills with alerts, hints and the
     * withdrawable balance.
     */
    override val alertContainer: View get() = binding.topContainer

    override val alertText: TextView get() = binding.topView

    override val hintContainer: View get() = binding.descriptionContainer

    override val withdrawInfoView: View get() = binding.withdrawableBalanceHint

    override val cashHintView: TextView get() = binding.withdrawableBalanceLabel

    override val balanceText: TextView get() = binding.withdrawableBalance

    /**
     * Called by WithdrawConfirmDialog when the user confirms. The PIN result comes back through
     * withdrawPinLauncher, which is the only place that calls submitWithdraw.
     */
    override fun onConfirm() {
        val intent = Intent(activity, WithdrawalPinActivity::class.java)
        intent.putExtra("option", WithdrawAccountOption.SELECT_EVERY_WITHDRAW.value)
        intent.putExtra("EXTRA_TITLE", "Withdraw")
        intent.putExtra("REQUEST_CODE", 1300)
        intent.putExtra("isWithdrawing", true)
        withdrawPinLauncher.launch(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observing, so the observers always find their listeners and
        // initial states already in place.
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        binding.accountView.mobileNumber.setHint(R.string.page_payment__provider_mobile_number)
        binding.accountView.prefixNumber.text =
            getString(R.string.int_mobile_prefix, AccountHelper.getInstance().phoneCountryCode)
        // Phone edits reach onTextChanged below through the TextWatcher interface, which clears
        // the phone error and refreshes the button.
        binding.accountView.mobileNumber.addTextChangedListener(this)
        binding.accountView.viewEnable = true
        binding.balanceLabel.text = getString(
            R.string.common_functions__balance_label,
            AccountHelper.getInstance().currencyCode
        )
        binding.amount.clearFocus()
        // The hint fills its placeholder with the configured withdrawMax, the same value
        // validateAmount uses as its lower bound.
        binding.amount.hint = getString(
            R.string.page_payment__min_vnum,
            AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMax)
        )
        binding.amount.setErrorView(binding.amountWarning)
        binding.amount.setTextChangedListener(this)
        // Allows only digits and a dot; AmountInputFilter and a 13-character limit further
        // restrict what can be entered.
        binding.amount.keyListener = DigitsKeyListener.getInstance(".0123456789")
        binding.amount.setRawInputType(
            InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        )
        binding.amount.setFilters(
            arrayOf(AmountInputFilter(), InputFilter.LengthFilter(13))
        )
        binding.amountLabel.text = getString(
            R.string.common_functions__amount_label,
            AccountHelper.getInstance().currencyCode
        )
        binding.withdrawButton.setButtonText(getString(R.string.common_functions__withdraw))
        binding.withdrawButton.isLoading = false
        // The button starts disabled; only updateButtonState turns it on, once both fields are
        // filled and free of errors.
        binding.withdrawButton.isEnabled = false
        binding.withdrawButton.setOnClickListener(this::onWithdrawClick)
        binding.withdrawableBalanceLabel.text = getString(
            R.string.common_functions__withdrawable_balance_label,
            AccountHelper.getInstance().currencyCode
        )
        binding.loading.visibility = android.view.View.GONE

        // Sets fields inherited from the base fragment to the provider code and the channel code.
        currencyCode = PaymentProvider.ASTRO_PAY.code.toString()
        paymentMethod = ChannelType.ASTRO_PAY_E_WALLET.code.toString()
    }

    /**
     * Called from onResume on every ENABLED or BLOCKED PIN status, so each call creates fresh
     * LiveData requests.
     */
    private fun loadWithdrawData() {
        val kycLimitData = brimeTixViewModel.getKycLimitData(
            arrayOf(PaymentProvider.ASTRO_PAY.code.toString()),
            arrayOf(ChannelType.ASTRO_PAY_E_WALLET.code.toString()),
            arrayOf("2"),
            false
        )
        // Each observer removes itself after the first result that is not Loading, so repeated
        // resumes do not pile up observers on old requests.
        val kycOwner = viewLifecycleOwner
        kycLimitData.observe(kycOwner) { result ->
            handleNetworkResult(result) { response ->
                this.kycLimitData = response.data
                // Recomputes the limit only when the summary has already arrived; otherwise the
                // summary handler does it.
                if (fullSummary != null) updateKycWithdrawLimit()
            }
            // Stop observing once the request is no longer loading.
            if (result !is Result.Loading) {
                kycLimitData.removeObservers(kycOwner)
            }
        }

        // A missing user id or currency code is sent as an empty string instead of null.
        val summaryData = brimeTixViewModel.getFullSummaryAmount(
            AccountHelper.getInstance().userId ?: "",
            AccountHelper.getInstance().currencyCode ?: "",
            true
        )
        val summaryOwner = viewLifecycleOwner
        summaryData.observe(summaryOwner) { result ->
            handleNetworkResult(result) { response ->
                fullSummary = response.data
                // The summary and KYC requests are independent, so the limit is computed again
                // by whichever result arrives last.
                updateKycWithdrawLimit()
            }
            if (result !is Result.Loading) {
                summaryData.removeObservers(summaryOwner)
            }
        }

        // These three queries return nothing here; their results reach the matching observers set
        // up in observeViewModel.
        astroPayViewModel.queryPhoneNumberStatus(ChannelType.ASTRO_PAY_E_WALLET.code)
        astroPayViewModel.queryPayHint()
        astroPayViewModel.queryWithDrawInfo()
    }

    /**
     * The result feeds the KYC check in validateAmount. It can run while kycLimitData is still
     * null if the summary arrives first, and depositMax from the config is passed in as an input.
     */
    private fun updateKycWithdrawLimit() {
        kycWithdrawLimit =
            LimitCalculator.getAvailableLimit(
                this.kycLimitData,
                fullSummary,
                PaymentProvider.ASTRO_PAY.code.toString(),
                ChannelType.ASTRO_PAY_E_WALLET.code.toString(),
                PaymentConfigAgent.getInstance().depositMax,
                2
            )
    }

    private fun observeViewModel() {
        astroPayViewModel.cydaNexBindResult.observe(viewLifecycleOwner) { result ->
            try {
                // Loading stops on any reply, so the button can be used again whatever the
                // outcome.
                binding.withdrawButton.isLoading = false
                // A missing body shows a generic failure dialog with status 30; the run block
                // below is then skipped.
                if (result?.body() == null) {
                    showResultDialog(30, getString(R.string.common_feedback__something_went_wrong), false)
                }
                result?.body()?.run {
                    // Code 10000 means the request was accepted. Within it, trade status 20 opens
                    // the success screen and any other status is shown in the result dialog.
                    when (bizCode) {
                        10000 -> {
                            val tradeInfo = data as CydaNexResponse
                            when (tradeInfo.status) {
                                // The amount is read again from the field and scaled by 10000
                                // before formatting; for example, "12.5" becomes 125000. A parse
                                // failure here is caught by the surrounding catch.
                                20 -> TransactionSuccessActivity.start(
                                    context,
                                    AmountFormatter.format(
                                        BigDecimal(
                                            binding.amount
                                                .getText()
                                                .toString()
                                        )
                                            .multiply(BigDecimal.valueOf(10000L))
                                            .toLong()
                                    ),
                                    getString(R.string.int_provider_astro_pay),
                                    binding.accountView.mobileNumber
                                        .getText()
                                        .toString(),
                                    (data as CydaNexResponse).tradeId,
                                    2
                                )

                                else -> showResultDialog(tradeInfo.status, message, false)
                            }
                        }

                        // Tier codes 66201 and 66203 show a tip titled with the level found for
                        // this amount; 66204 and 66205 show the limit dialog without a title.
                        66201 -> showTierTip(R.string.page_payment__you_will_need_tier_vnum_verification_for_this_withdraw_tip)
                        66203 -> showTierTip(R.string.page_payment__too_low_tier_for_period_withdraw_tip)
                        66204 -> showTierLimitDialog(R.string.page_payment__max_tier_lifetime_limit_withdraw_tip)
                        66205 -> showTierLimitDialog(R.string.page_payment__max_tier_must_wait_withdraw_tip)
                        else -> showResultDialog(30, message, false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        astroPayViewModel.phoneNumberStatus.observe(viewLifecycleOwner) {
            it ?: return@observe
            try {
                // With no saved number, the field stays editable and shows the country prefix for
                // manual entry.
                if (TextUtils.isEmpty(it.assetNumber)) {
                    binding.accountView.viewEnable = true
                    binding.accountView.prefixNumber.visibility = View.VISIBLE
                } else {
                    // If editable is null, the view is left as it is, but the status is still
                    // stored below.
                    it.editable?.let { enable ->
                        binding.accountView.viewEnable = enable
                        binding.accountView.prefixNumber.visibility = View.GONE

                        var number: String? = it.assetNumber
                        // hasPrefix holds the saved number only when it already carries a country
                        // code; otherwise it is null.
                        val hasPrefix = it.assetNumber?.takeIf(
                            PhoneNumberFormatter::hasCountryCode
                        )
                        if (hasPrefix != null) {
                            binding.accountView.prefixNumber.gone()
                            // If stripping the code returns null, the raw saved number is used
                            // as-is.
                            number = PhoneNumberFormatter.stripCountryCode(hasPrefix)
                                ?: it.assetNumber
                        }

                        // A locked number always replaces the field contents. An editable one only
                        // fills an empty field, so anything the user has typed is not overwritten.
                        if (!enable) {
                            binding.accountView.mobileNumber.setText(number)
                            binding.accountView.mobileNumber.setClearIconVisible(false)
                        } else {
                            if (binding.accountView.mobileNumber.getText().toString().isEmpty()) {
                                binding.accountView.mobileNumber.setText(number)
                                binding.accountView.mobileNumber.setClearIconVisible(false)
                            }
                        }
                    }
                }
                phoneStatus = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        astroPayViewModel.withDrawInfoResult.observe(viewLifecycleOwner) {
            try {
                showWithdrawInfo(it?.body()?.data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Hints are shown only when the list is not empty; the literal "24" is passed unchanged to
        // both base-class methods.
        astroPayViewModel.payHint.observe(viewLifecycleOwner) { data ->
            data ?: return@observe

            if (data.entityList.isNotEmpty()) {
                showPayHints("24", data.entityList)
                updateAlertForMethod("24", data.entityList)
            }
        }
    }

    override fun onAmountTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // runCatching swallows any exception from parsing or validation, so a bad partial input
        // never crashes the watcher.
        runCatching {
            val value = s.toString().trim()
            if (value.isNotEmpty()) {
                // A leading dot becomes "0."
                if (value[0] == '.') {
                    // Builds from s rather than the trimmed value, and puts the cursor after "0.";
                    // for example, ".5" becomes "0.5". The early return skips updateButtonState.
                    val newStr = "0$s"
                    binding.amount.setText(newStr)
                    binding.amount.setSelection(2)
                    validateAmount()
                    return
                }
                // Keep at most two decimal places
                if (value.contains(".")) {
                    // d counts the characters after the dot. For "12.345", d is 6 - 1 - 2 = 3, so
                    // the text is cut to "12.34", keeping two decimals.
                    val d = s!!.length - 1 - s.toString().indexOf(".")
                    if (d > 2) {
                        val temp = value.subSequence(0, value.indexOf(".") + 2 + 1)
                        binding.amount.setText(temp)
                        binding.amount.setSelection(temp.length)
                        validateAmount()
                        return
                    }
                }
                validateAmount()
            } else {
                // An empty field clears its error, but the button stays disabled because
                // updateButtonState requires a non-empty amount.
                clearAmountError()
            }
            updateButtonState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Observes with the fragment itself rather than the view lifecycle, and removes the
        // observer after the first result that is not Loading.
        val pinStatus = melvaRioViewModel.getPINStatus(PinOperation.WITHDRAW)
        pinStatus.observe(this) { data ->
            handleNetworkResult(data) { response ->
                runCatching {
                    when (response.data.status) {
                        "DISABLED" ->
                            WithdrawalPinManager
                                .getInstance()
                                .showSetupDialogWithOptions(
                                    requireActivity(),
                                    childFragmentManager,
                                    response.data.usage,
                                    false,
                                    false
                                )

                        "ENABLED", "BLOCKED" -> {
                            accountViewModel.setStatus(response.data.status)
                            loadWithdrawData()
                        }

                        else -> {
                            accountViewModel.setStatus(response.data.status)
                            // Any unknown status is saved and then reported as a generic failure.
                            showAlertDialog(
                                "",
                                getString(
                                    R.string.common_feedback__something_went_wrong_please_try_again_later
                                ),
                                true
                            )
                        }
                    }
                }
            }
            if (data !is Result.Loading) {
                pinStatus.removeObservers(this)
            }
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // The clear icon shows only when the field has text, and any phone error is cleared on
        // every edit.
        binding.accountView.mobileNumber.setClearIconVisible(!TextUtils.isEmpty(sequence))
        binding.accountView.mobileNumber.error = null
        updateButtonState()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private fun onWithdrawClick(view: View) {
        // Clicking only opens the confirm dialog; nothing is submitted until the PIN screen
        // returns.
        showConfirmDialog()
    }

    private fun submitWithdraw(pinCode: String?, fingerToken: String?) {
        val activity = activity
        // Returns early if the fragment has no activity or is detached, for example when the PIN
        // result arrives late.
        if (activity == null || isDetached) return

        if (!NetworkUtils.hasInternet(activity)) {
            ToastUtils2.showLong(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
            return
        }
        // The loading state is reset in the cydaNexBindResult observer when the reply arrives.
        binding.withdrawButton.isLoading = true
        // With no saved number, the account country code is put before the typed digits. A saved
        // number with a country code passes through prependCountryCode with the typed text.
        // Otherwise, the typed text is sent as-is.
        val phoneNo = if (phoneStatus?.assetNumber.isNullOrEmpty()) {
            "${AccountHelper.getInstance().phoneCountryCode}${binding.accountView.mobileNumber.text}"
        } else {
            if (PhoneNumberFormatter.hasCountryCode(phoneStatus?.assetNumber)) {
                PhoneNumberFormatter.prependCountryCode(
                    phoneStatus?.assetNumber,
                    binding.accountView.mobileNumber.text.toString()
                )
            } else {
                binding.accountView.mobileNumber.text.toString()
            }
        }
        // The amount is sent in units of 1/10000 and rounded; for example, "12.34" becomes 123400.
        val payAmount = (
            binding.amount.text.toString()
                .toDouble() * 10000
            ).roundToLong()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("ts", "0")
            jsonObject.put("shopId", "0")
            jsonObject.put("currency", AccountHelper.getInstance().currencyCode)
            jsonObject.put("country", AccountHelper.getInstance().countryCode)
            jsonObject.put("payAmount", payAmount)
            jsonObject.put("phoneNo", phoneNo)
            jsonObject.put("payChId", ChannelType.ASTRO_PAY_E_WALLET.code)
            jsonObject.put("isConfirmAudit", "0")
            jsonObject.put("channelId", "0")
            // The PIN and fingerprint fields are added only when the PIN screen returned them.
            if (pinCode != null) {
                jsonObject.put("withdrawPINCode", pinCode)
            }
            if (fingerToken != null) {
                // The fingerprint token is joined with a fixed suffix and sent as its MD5 digest,
                // not as the raw token.
                jsonObject.put(
                    "withdrawFingerprintToken",
                    Md5Utils
                        .md5(fingerToken + "FINGERPRINT_TOKEN_SALT_PLACEHOLDER")
                )
            }
            astroPayViewModel.queryCydaNexBind(jsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateButtonState() {
        // The button is enabled only when neither field has an error and both hold text.
        val hasError = binding.accountView.mobileNumber.hasError() || binding.amount.hasError()
        binding.withdrawButton.isEnabled = if (hasError) {
            false
        } else {
            binding.accountView.mobileNumber.length() > 0 &&
                binding.amount.length() > 0
        }
    }

    private fun showConfirmDialog() {

        // Any dialog already shown under this tag is dismissed first, so only one confirm dialog
        // is open at a time.
        var dialog = childFragmentManager.findFragmentByTag(
            "ConfirmDialogFragment"
        ) as WithdrawConfirmDialog?
        dialog?.dismissAllowingStateLoss()
        var account: String = binding.accountView.mobileNumber.text.toString()
        // Drops the first five characters and adds four stars in front; "0801234567" becomes
        // "****234567", and exactly five characters become "****".
        if (account.length >= 5) {
            account = "****" + account.substring(5)
        }
        val amount = binding.amount.text.toString()
        dialog = WithdrawConfirmDialog.newInstance(
            getString(R.string.int_provider_astro_pay),
            amount,
            account,
            "",
            "ENABLED",
            WithdrawAccountOption.SELECT_EVERY_WITHDRAW.value,
            isPinRequired,
            this
        )
        dialog.show(childFragmentManager, "ConfirmDialogFragment")
    }

    private fun clearAmountError(): Boolean {
        binding.amount.error = null
        return true
    }

    /**
     * Checks run in order: withdrawable balance, balance, KYC limit, then the lower bound; the
     * first failing check sets its error and returns false. With withdrawMax at 100, "50" fails
     * the last check and "150" passes.
     */
    private fun validateAmount(): Boolean {
        val amount = binding.amount.text.toString()
        // A null withdrawableBalance skips this check entirely.
        if (withdrawableBalance != null &&
            amount.toDouble() > (withdrawableBalance?.toDouble() ?: 0.0)
        ) {
            binding.amount.error = getString(
                R.string.page_withdraw__amount_exceeds_your_withdrawable_balance_vcurrency_vbalance,
                AccountHelper.getInstance().currencyCode,
                AmountFormatter.format(withdrawableBalance)
            )
            return false
        }
        if (amount.toDouble() > balance) {
            binding.amount.error = getString(
                R.string.component_supporter__amount_exceeds_your_balance_vcurrency_vnum,
                AccountHelper.getInstance().currencyCode,
                AmountFormatter.format(balance)
            )
            return false
        }
        // kycWithdrawLimit is compared directly with the typed amount, without any scaling.
        if (amount.toDouble() > kycWithdrawLimit) {
            binding.amount.error = getString(
                R.string.page_withdraw__for_your_kyc_tier_can_withdraw_up_to_vcurrency_vamount,
                AccountHelper.getInstance().currencyCode,
                AmountFormatter.format(kycWithdrawLimit)
            )
            return false
        }
        // Only an amount at or above withdrawMax can clear the error; anything below it falls
        // through to the minimum-amount error at the end.
        if (amount.isNotEmpty() &&
            !(amount.toDouble() < PaymentConfigAgent.getInstance().withdrawMax)
        ) {
            // A whole number made only of zeros is below the minimum
            if (!amount.contains(".") &&
                Regex("^(0+)").replace(amount, "").isEmpty()
            ) {
                binding.amount.error = getString(
                    R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum,
                    AccountHelper.getInstance().currencyCode,
                    AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMax)
                )
                return false
            }
            return clearAmountError()
        }
        binding.amount.error = getString(
            R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum,
            AccountHelper.getInstance().currencyCode,
            AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMax)
        )
        return false
    }

    /**
     * The title defaults to null, which is how the limit codes show their dialog without a title.
     */
    private fun showTierLimitDialog(hint: Int, title: String? = null) {
        KycDialogs.showOverTierLimit(
            context,
            childFragmentManager,
            title,
            R.drawable.ic_icon_tierlimit,
            hint
        )
    }

    /**
     * The dialog title is the level that LimitCalculator.findLevel returns for the typed amount
     * scaled by 10000, converted to text.
     */
    private fun showTierTip(@StringRes msgRes: Int) {
        showTierLimitDialog(
            msgRes,
            LimitCalculator
                .findLevel(
                    kycLimitData,
                    fullSummary,
                    PaymentProvider.ASTRO_PAY.code.toString(),
                    ChannelType.ASTRO_PAY_E_WALLET.code.toString(),
                    binding.amount.text.toString().toDouble() * 10000,
                    2
                ).toString()
        )
    }
}

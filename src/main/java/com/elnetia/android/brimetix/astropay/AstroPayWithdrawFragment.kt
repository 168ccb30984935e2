/*
 * Runs a withdrawal form for the ASTRO_PAY e-wallet channel, where the user enters a phone number
 * and an amount, confirms in a dialog, may pass through a PIN screen, and the fragment then sends
 * a JSON request through AstroPayViewModel. onResume calls loadData, which asks the view model for
 * tier, asset and hint data. The LiveData observers set up in observeViewModel apply that data to
 * the views. The observers also store the phone status that submitWithdraw reads later to build
 * the phone number. Amounts move between the screen and the request in units of 1/10000, so every
 * conversion multiplies or divides by 10000.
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.dorrimex.android.common.base.WithdrawFragmentCallbacks
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.account.confirm.activity.TierLimitDialogHelper
import com.elnetia.android.basepay.BasePayManager
import com.elnetia.android.basepay.TransactionSuccessActivity
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.databinding.FragmentWithdrawAstropayBinding
import com.elnetia.android.brimetix.data.FirstDepositData
import com.elnetia.android.brimetix.data.PhoneNumberStatusData
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.ConfirmWithdrawDialogFragment
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.melvario.WithdrawalPinActivity
import app.util.Md5Utils
import dagger.hilt.android.AndroidEntryPoint
import inputfilter.AmountInputFilter
import limit.LimitMessageHelper
import org.json.JSONObject
import paychannel.ProviderCode
import paychannel.WalletPayChannel
import pin.PinOption
import ui.PhoneNumberFormatter
import app.util.AmountFormatter
import util.NetworkUtils
import util.ToastHelper
import viewext.show
import viewext.viewBinding
import viewmodel.AstroPayViewModel
import withdrawal.WithdrawalPurpose
import java.math.BigDecimal
import kotlin.math.roundToLong

/**
 * Acts as its own TextWatcher for the phone field and as the amount field's change listener, so
 * typing in either field ends in updateSubmitState.
 */
@AndroidEntryPoint
class AstroPayWithdrawFragment :
    Hilt_AstroPayWithdrawFragment(R.layout.fragment_withdraw_astropay),
    WithdrawFragmentCallbacks,
    TextWatcher,
    CombEditText.TextChangedListener,
    ClearEditText.ClearListener,
    ConfirmWithdrawDialogFragment.Callback {

    private var pinRequired = false

    private var phoneStatus: PhoneNumberStatusData? = null

    private val binding by viewBinding(FragmentWithdrawAstropayBinding::bind)

    private val viewModel: AstroPayViewModel by viewModels()

    private var balanceVisible = true

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. Result code 2100 is the only one acted on; it submits with
     * the returned PIN and fingerprint token.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 2100) {
                // A 2100 result without an Intent does nothing, so no request is sent.
                result.data?.let { data ->
                    val pin = data.getStringExtra("EXTRA_PIN_CODE")
                    val fingerprint = data.getStringExtra("EXTRA_FINGERPRINT_TOKEN")
                    submitWithdraw(pin, fingerprint)
                }
            }
        }

    override fun getProviderCode() = ProviderCode.ASTRO_PAY.code.toString()

    /**
     * loadTierInfo parses this back with toInt(), so the code must stay a numeric string.
     */
    override fun getPayChannelId() = WalletPayChannel.ASTRO_PAY_E_WALLET.code.toString()

    /**
     * showLimitMessage parses this with toInt(), so it must stay numeric.
     */
    override fun getChannelType(): String = "2"

    override fun getAlertContainer() = binding.topContainer

    override fun getParentView(): View = binding.descriptionContainer

    override fun getAlertView() = binding.topView

    override fun getWithdrawableBalanceHint(): View = binding.withdrawableBalanceHint

    override fun getWithdrawableBalanceLabel(): TextView = binding.withdrawableBalanceLabel

    override fun getWithdrawableBalanceView(): TextView = binding.withdrawableBalance

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * The whole body runs inside runCatching, so a failure while rewriting the text only skips the
     * rest of the step and does not crash.
     */
    override fun onAmountTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        runCatching {
            val amount = s.toString().trim { it <= ' ' }
            if (amount.isNotEmpty()) {
                // A leading point gets a zero in front, so ".5" becomes "0.5", and the cursor is
                // placed after "0." at index 2.
                if (amount[0] == '.') {
                    val tmp = "0$s"
                    binding.amountInput.setText(tmp)
                    binding.amountInput.setSelection(2)
                } else if (amount.contains(".")) {
                    // Cut the input down to two decimal places
                    val tmp = s.toString().length - 1 - s.toString().indexOf(".")
                    // The digits after the point are counted. For "12.345" the length is 6 and the
                    // point is at index 2, which gives 3, so the text is cut to the first 5
                    // characters, "12.34".
                    if (tmp > 2) {
                        val temp = amount.subSequence(0, amount.indexOf(".") + 3)
                        binding.amountInput.setText(temp)
                        binding.amountInput.setSelection(temp.length)
                    }
                }
                // Validation runs only on non-empty text; an empty field just clears any earlier
                // error.
                validateAmount(binding.amountInput)
            } else {
                binding.amountInput.error = null
            }
            updateSubmitState()
        }
    }

    override fun onFirstDepositLoaded(res: BaseResponse<FirstDepositData>) {
        // A bizCode of 10000 is handled as success here and in the trade-result observer.
        if (res.bizCode == 10000) {
            val hasFirstDeposit = res.data.hasFirstDeposit
            if (hasFirstDeposit) {
                binding.tipsLayout.firstDepositTip.visibility = View.GONE
            } else {
                binding.tipsLayout.firstDepositTip.visibility = View.VISIBLE
                // With no first deposit the amount field is disabled, so the withdraw button
                // cannot be enabled and no amount can be entered.
                binding.amountInput.isEnabled = false
            }
        } else {
            ToastHelper.show(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
        }
    }

    override fun isBalanceVisible(): Boolean = balanceVisible

    override fun onAccountInfoUpdate(data: AssetsInfo?) {
        // Skips view updates once the fragment has left its activity, because binding would not be
        // usable.
        if (activity == null || isDetached) {
            return
        }

        if (data == null) {
            binding.balanceValue.text = getString(R.string.app_common__no_cash)
            return
        }

        // The balance arrives in 1/10000 units, so 125000 becomes 12.5 for setBalance, while the
        // label formats the raw value.
        val balance = data.balance / 10000.0
        setBalance(balance)
        binding.balanceValue.text = AmountFormatter.format(data.balance)
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Clearing the error on every change stops an old error from keeping the button disabled.
        binding.phoneInput.mobileNumber.setClearIconVisible((s?.length ?: 0) > 0)
        binding.phoneInput.mobileNumber.setError(null as String?)
        updateSubmitState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        observeViewModel()

    }

    private fun setupViews() {

        binding.tipsLayout.tipsText.text =
            String.format(
                getString(R.string.page_withdraw__to_withdraw_to_vprovider_tips__INT),
                getString(R.string.int_provider_astro_pay)
            )

        binding.phoneInput.mobileNumber.setHint(getString(R.string.page_payment__provider_mobile_number))
        binding.phoneInput.prefixNumber.text =
            getString(R.string.int_mobile_prefix, getPhoneCountryCode())
        binding.phoneInput.mobileNumber.addTextChangedListener(this)
        binding.phoneInput.setViewEnable(true)

        binding.balanceLabel.text = getString(R.string.common_functions__balance_label, getCurrencyValue())

        binding.amountInput.clearFocus()
        binding.amountInput.setHint(
            getString(
                R.string.page_payment__min_vnum,
                AmountFormatter.format(BasePayManager.getInstance().getMinWithdrawAmount())
            )
        )
        binding.amountInput.setErrorView(binding.amountError)
        binding.amountInput.setTextChangedListener(this)
        // Setting keyListener also changes the input type, so setRawInputType comes after it to
        // keep the numeric decimal keyboard.
        binding.amountInput.keyListener = DigitsKeyListener.getInstance(".0123456789")
        binding.amountInput.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        // AmountInputFilter is combined with a hard limit of 13 characters.
        binding.amountInput.filters = arrayOf(AmountInputFilter(), InputFilter.LengthFilter(13))

        binding.amountLabel.text = getString(R.string.common_functions__amount_label, getCurrencyValue())

        binding.withdrawButton.buttonText = getString(R.string.common_functions__withdraw)
        binding.withdrawButton.isLoading = false
        // The button starts disabled; only updateSubmitState enables it once both fields are
        // filled and free of errors.
        binding.withdrawButton.isEnabled = false
        binding.withdrawButton.setOnClickListener { showConfirmDialog() }

        binding.withdrawableBalanceLabel.text =
            getString(R.string.common_functions__withdrawable_balance_label, getCurrencyValue())
        binding.extraInfo.visibility = View.GONE
    }

    override fun loadData() {
        super.loadData()

        // getPayChannelId is parsed to Int here and throws if it is not numeric.
        viewModel.loadTierInfo(getPayChannelId().toInt())

        viewModel.loadAssets()
        viewModel.loadHints()
    }

    private fun observeViewModel() {
        // Every branch runs inside try/catch, so a failed cast or amount parse is printed and does
        // not crash. The button's loading state is cleared first, whatever the outcome.
        viewModel.tradeResult.observe(viewLifecycleOwner) { response ->
            try {
                binding.withdrawButton.isLoading = false

                val bizResult = response?.body()
                if (bizResult == null) {
                    // A missing body is reported with status 30 and a generic message, and nothing
                    // else is handled.
                    showResultMessage( // Show error message
                        30,
                        getString(R.string.common_feedback__something_went_wrong),
                        false
                    )
                }

                if (bizResult != null) {
                    when (bizResult.bizCode) {
                        10000 -> {
                            val trade = bizResult.data as CydaNexResponse
                            // Status 20 opens the success screen. The amount is rebuilt from the
                            // input text with BigDecimal, so "12.5" becomes 125000 before
                            // formatting. Any other status shows the server message.
                            if (trade.status == 20) {
                                TransactionSuccessActivity.start(
                                    context,
                                    AmountFormatter.format(
                                        BigDecimal(binding.amountInput.text.toString()).multiply(
                                            BigDecimal.valueOf(10000L)
                                        ).toLong()
                                    ),
                                    getString(R.string.int_provider_astro_pay),
                                    binding.phoneInput.mobileNumber.text.toString(),
                                    trade.tradeId,
                                    2
                                )
                            } else { // Show error message
                                showResultMessage(trade.status, bizResult.message, false)
                            }
                        }

                        // 66201 and 66203 show a dialog with a limit message built from tier info
                        // and the entered amount. 66204 and 66205 show only the string resource.
                        // Any other code offers a retry.
                        66201 -> showLimitMessage(R.string.page_payment__you_will_need_tier_vnum_verification_for_this_withdraw_tip)

                        66203 -> showLimitMessage(R.string.page_payment__too_low_tier_for_period_withdraw_tip)

                        66204 -> showTierLimitDialog(R.string.page_payment__max_tier_lifetime_limit_withdraw_tip)

                        66205 -> showTierLimitDialog(R.string.page_payment__max_tier_must_wait_withdraw_tip)

                        else -> showRetryDialog(WithdrawalPurpose.WITHDRAWAL)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.phoneNumberStatus.observe(viewLifecycleOwner) { data ->
            try {
                if (data != null) {
                    // With no stored asset number the phone field stays editable and the prefix
                    // stays visible.
                    if (TextUtils.isEmpty(data.assetNumber)) {
                        binding.phoneInput.setViewEnable(true)
                        binding.phoneInput.prefixNumber.visibility = View.VISIBLE
                    } else {
                        val editable = data.editable
                        // If editable is null the views are left alone, but the status is still
                        // stored.
                        if (editable != null) {
                            binding.phoneInput.setViewEnable(editable!!)
                            binding.phoneInput.prefixNumber.visibility = View.GONE
                            // A supported number is formatted and brings the prefix back;
                            // otherwise the raw asset number is shown unchanged.
                            val displayNumber =
                                data.assetNumber?.takeIf { PhoneNumberFormatter.isSupported(it) }
                                    ?.let {
                                        binding.phoneInput.prefixNumber.show()
                                        PhoneNumberFormatter.format(it)
                                    } ?: data.assetNumber
                            // A locked number always overwrites the field. An editable one fills
                            // the field only when it is empty, so text the user typed is kept.
                            // setText fires onTextChanged, which shows the clear icon, so the icon
                            // is hidden afterwards.
                            if (!editable) {
                                binding.phoneInput.mobileNumber.setText(displayNumber)
                                binding.phoneInput.mobileNumber.setClearIconVisible(false)
                            } else if (binding.phoneInput.mobileNumber.text.toString().isEmpty()) {
                                binding.phoneInput.mobileNumber.setText(displayNumber)
                                binding.phoneInput.mobileNumber.setClearIconVisible(false)
                            }
                        }
                    }
                    // Stored for submitWithdraw, which decides from assetNumber how to build the
                    // phone number.
                    phoneStatus = data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.withdrawInfo.observe(viewLifecycleOwner) { res ->
            try {
                setWithdrawInfo(res?.body()?.data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        viewModel.hintEntity.observe(viewLifecycleOwner) {
            // Hints are applied only when the list is non-empty, so an empty reply leaves earlier
            // hints in place.
            if (it != null && it.entityList.isNotEmpty()) {
                applyHintEntities("24", it.entityList)
                applyHintList("24", it.entityList)
            }
        }
    }

    override fun onDialogCancel() {
    }

    override fun onDialogDismiss() {
    }


    private fun updateSubmitState() {
        // Errors take priority: any error disables the button, even when both fields are filled.
        binding.withdrawButton.isEnabled =
            if (binding.phoneInput.mobileNumber.hasError() || binding.amountInput.hasError()) {
                false
            } else binding.phoneInput.mobileNumber.length() > 0 && binding.amountInput.length() > 0
    }

    override fun onSubmitRequested() {
        showConfirmDialog()

    }


    private fun showConfirmDialog() {
        // Any dialog still shown under the same tag is dismissed first, so repeated clicks do not
        // stack confirm dialogs.
        var oldDialog: DialogFragment? =
            childFragmentManager.findFragmentByTag("ConfirmDialogFragment") as ConfirmWithdrawDialogFragment?
        if (oldDialog != null)
            oldDialog.dismissAllowingStateLoss()

        var displayedMobile = binding.phoneInput.mobileNumber.text.toString()
        // The first five characters are replaced by four asterisks, so "0812345678" is shown as
        // "****45678". Shorter numbers are shown unchanged.
        if (displayedMobile.length >= 5) {
            displayedMobile = "****" + displayedMobile.substring(5)
        }
        val confirmAmount = binding.amountInput.text.toString()
        // pinRequired is passed through, so the dialog's settings decide whether the PIN screen
        // follows.
        val dialog = ConfirmWithdrawDialogFragment.newInstance(
            getString(R.string.int_provider_astro_pay),
            confirmAmount, displayedMobile, "",
            "ENABLED", PinOption.SELECT_EVERY_WITHDRAW.type, pinRequired, this
        )
        dialog.show(childFragmentManager, "ConfirmDialogFragment")


    }

    override fun clearMobileInput() {
        binding.phoneInput.mobileNumber.setText(null)
        binding.phoneInput.mobileNumber.setError(null as String?)
    }


    /**
     * The PIN result returns through resultLauncher, which calls submitWithdraw only on result
     * code 2100.
     */
    override fun launchWithdrawPin() {
        val intent = Intent(activity, WithdrawalPinActivity::class.java)
        intent.putExtra("option", PinOption.SELECT_EVERY_WITHDRAW.type)
        intent.putExtra("EXTRA_TITLE", "Withdraw")
        intent.putExtra("REQUEST_CODE", 1300)
        intent.putExtra("isWithdrawing", true)
        resultLauncher.launch(intent)

    }

    private fun showTierLimitDialog(
        messageRes: Int,
        message: String? = null
    ) {
        TierLimitDialogHelper.show(context, childFragmentManager, message, R.drawable.ic_icon_tierlimit, messageRes)

    }

    private fun showLimitMessage(messageRes: Int) {
        // The amount is passed in 1/10000 units, so "12.5" becomes 125000.0.
        showTierLimitDialog(
            messageRes, LimitMessageHelper.buildLimitMessage(
                tierInfo,
                kycTier, getProviderCode(), getPayChannelId(),
                binding.amountInput.text.toString().toDouble() * 10000, getChannelType().toInt()
            ).toString()
        )

    }

    /**
     * Both arguments default to null. Each one is added to the request only when present, so a
     * call without them sends neither field.
     */
    private fun submitWithdraw(pinCode: String? = null, fingerprintToken: String? = null) {
        val activity = activity
        if (activity == null || isDetached) {
            return
        }
        // With no network the method returns before the loading state is set, so the button stays
        // usable.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastHelper.show(getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you))
            return
        }
        // The loading state is cleared only in the tradeResult observer.
        binding.withdrawButton.isLoading = true

        // With no stored asset number the country code is put before the typed digits. A supported
        // stored number is merged with the input by PhoneNumberFormatter.combine. Otherwise the
        // typed text is sent as it is.
        val phoneNo = if (phoneStatus?.assetNumber.isNullOrEmpty()) {
            getPhoneCountryCode() + binding.phoneInput.mobileNumber.text
        } else {
            val inputMobile = binding.phoneInput.mobileNumber.text.toString()
            if (PhoneNumberFormatter.isSupported(phoneStatus?.assetNumber)) {
                PhoneNumberFormatter.combine(phoneStatus?.assetNumber, inputMobile)
            } else {
                inputMobile
            }
        }
        // The amount is sent in units of 1/10000
        val payAmount = (binding.amountInput.text.toString().toDouble() * 10000).roundToLong()
        val requestVal = JSONObject()
        try {
            requestVal.put("ts", "0")
            requestVal.put("shopId", "0")
            requestVal.put("currency", currencyCode)
            requestVal.put("country", countryCode)
            requestVal.put("payAmount", payAmount)
            requestVal.put("phoneNo", phoneNo)
            requestVal.put("payChId", getPayChannelId())
            requestVal.put("isConfirmAudit", "0")
            requestVal.put("channelId", "0")
            if (pinCode != null) {
                requestVal.put("withdrawPINCode", pinCode)

            }
            // The token is concatenated with a fixed constant and MD5-hashed, so only the hash is
            // put in the request.
            if (fingerprintToken != null) {
                requestVal.put(
                    "withdrawFingerprintToken",
                    Md5Utils.md5(fingerprintToken + "NzgyM0FGMDExN0M5QjRDNzJFMjA1MTYyMzI2MEZFNzQ=")
                )

            }
            // The request goes out as a JSON string; its outcome comes back through the
            // tradeResult observer.
            viewModel.submitWithdraw(requestVal.toString())

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}

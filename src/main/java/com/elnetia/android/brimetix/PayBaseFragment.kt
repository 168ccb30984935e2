/*
 * Base screen for deposit and withdrawal flows: subclasses assign the balances, limits, KYC data
 * and views, and this class validates typed amounts, shows KYC and payment-method hints, and shows
 * result, pending, error and loading dialogs. Network responses are meant to pass through
 * handleNetworkResult, which shows or hides the loading dialog before running the success or
 * failure callback. handleDepositStatus and the kycLimitData setter share depositHistoryStatus and
 * pendingKycPrompt, so a KYC prompt that needs limit data waits until that data arrives. The KYC
 * dialog is dropped on every pause and the loading dialog when the view is destroyed, so neither
 * outlives its window.
 */
package com.elnetia.android.brimetix

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.PayHintData
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.fragment.AssetsAwareFragment
import com.elnetia.android.brimetix.cryptoPay.ReconfirmCurrencyActivity
import com.elnetia.android.brimetix.data.AddressData
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.data.FullSummaryData
import com.elnetia.android.brimetix.data.KycLimitData
import com.elnetia.android.brimetix.data.WalletAddressData
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.PinDialog
import com.elnetia.android.transaction.domain.model.TxCategory

import app.country.CountryManager
import crypto.CryptoCurrency
import app.util2.WithdrawInfoDialog
import app.confirm.KycDialogs
import od.LimitCalculator
import logging.Logger
import app.gift.navigation.Destination
import route.RouteFactory
import app.util3.SpanBuilder
import status.DepositStatus
import status.PayRecordStatus
import app.util.AmountFormatter
import app.util.Router
import app.util.ToastUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import java.math.BigDecimal

/**
 * Abstract fragment that subclasses fill in by overriding the open fields and views; it also
 * receives PIN dialog callbacks as a PinDialogListener.
 */
abstract class PayBaseFragment(
    @LayoutRes layoutId: Int
) : AssetsAwareFragment(layoutId), PinDialog.PinDialogListener {

    // input

    protected open val enableState: Flow<Boolean>? = null

    /**
     * Spendable balance in display units; validateWithdrawAmount rejects any amount above it.
     */
    protected open var balance: Double = 0.0

    /**
     * Set by showWithdrawInfo from the server amount divided by 10000; while it is null,
     * validateWithdrawAmount skips the withdrawable-balance check.
     */
    protected open var withdrawableBalance: BigDecimal? = null

    /**
     * Upper bound for validateDepositAmount; amounts strictly greater than it are rejected.
     */
    protected open var maxDepositAmount: Double = 0.0

    /**
     * Upper bound for validateWithdrawAmount, checked after the balance checks.
     */
    protected open var kycWithdrawLimit: Double = 0.0

    protected open var kycLimitData: KycLimitData? = null
        set(value) {
            field = value
            if (value != null && pendingKycPrompt) {
                depositHistoryStatus?.let {
                    handleDepositStatus(it, true)
                }
                pendingKycPrompt = false
            }
        }

    protected open var fullSummary: FullSummaryData? = null

    protected open var cydaNexResponse: CydaNexResponse? = null

    protected open var depositHistoryStatus: DepositHistoryStatusData? = null

    protected open var withdrawFee: Double = 0.0

    /**
     * Computed by updateRequiredLevel; 0 means no amount was typed, and showKycHint then shows the
     * plain KYC label instead of a tier number.
     */
    protected open var kycTier = 0
    protected open var currencyCode = ""

    protected open var paymentMethod = ""
    protected open var channelType: CryptoCurrency = CryptoCurrency.UNDEFINED
    protected open var addressList: List<AddressData>? = null
    protected open var walletAddresses: List<WalletAddressData>? = null

    /**
     * View hooks are null unless a subclass overrides them; most uses go through safe calls, but
     * showKycHint and showPayHints cast kycHintText and hintContainer, so subclasses that call
     * those must provide them.
     */
    protected open val submitButton: View? = null
    protected open val kycHintText: View? = null
    protected open val hintContainer: View? = null
    protected open val alertText: TextView? = null
    protected open val alertContainer: View? = null
    protected open val withdrawInfoView: View? = null
    protected open val balanceText: TextView? = null
    protected open val cashHintView: TextView? = null

    // dialog

    private var loadingDialog: Dialog? = null

    /**
     * Holds whichever KYC dialog is on screen so that a newer status dismisses it first and
     * onPause can drop it.
     */
    private var kycDialog: PinDialog? = null
    /**
     * True when a NO_DEPOSIT status arrived before kycLimitData; the kycLimitData setter reads it.
     */
    private var pendingKycPrompt = false


    /**
     * The amount is multiplied by 10000 before the lookup, so "12.5" is passed as 125000.0; text
     * that does not parse counts as 0.0, and empty text gives tier 0 without a lookup.
     */
    protected open fun updateRequiredLevel(amount: String) {
        kycTier = if (!TextUtils.isEmpty(amount)) {
            LimitCalculator
                .findLevel(
                    kycLimitData,
                    fullSummary,
                    currencyCode,
                    paymentMethod,
                    (amount.toDoubleOrNull() ?: 0.0) * 10000,
                    1
                )
        } else {
            0
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run after super.onViewCreated, because the collection is tied to
        // viewLifecycleOwner, which only exists once a view does.
        collectEnableState()
    }

    protected open fun onReturnFromReconfirm() {}

    /**
     * call in onViewCreated()
     */
    private fun collectEnableState() {
        // launchIn on the view lifecycle scope cancels collection when the view is destroyed, so
        // emissions never reach a stale button.
        enableState?.onEach {
            submitButton?.isEnabled = it
        }?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setCashViewsVisibility(visibility: Int) {
        withdrawInfoView?.visibility = visibility
        balanceText?.visibility = visibility
        cashHintView?.visibility = visibility
    }

    private fun showMessageDialog(text: String) {
        // Guards against showing a dialog after the host activity is gone or finishing; empty text
        // also shows nothing.
        if (activity == null || requireActivity().isFinishing) return
        if (TextUtils.isEmpty(text)) return
        WithdrawInfoDialog.show(childFragmentManager, text)
    }

    protected open fun handleDepositStatus(data: DepositHistoryStatusData, showKycPrompt: Boolean) {
        // Only acts while resumed, so a status that arrives in the background is neither stored
        // nor shown. runCatching discards any exception thrown while building or showing the
        // dialog.
        if (!isResumed) return
        runCatching {
            depositHistoryStatus = data

            // With showKycPrompt false, the status is only stored for a later replay by the
            // kycLimitData setter.
            if (showKycPrompt) {
                // Dismisses any earlier KYC dialog first, so at most one is shown.
                kycDialog?.dismiss()

                when (data.state) {
                    DepositStatus.NO_DEPOSIT.code -> {
                        val limit = kycLimitData
                        // Limit data is needed to read currentLevel, so the prompt is deferred and
                        // the kycLimitData setter replays it.
                        if (limit == null) {
                            pendingKycPrompt = true
                        } else {
                            pendingKycPrompt = false
                            val level = kycLimitData?.currentLevel
                            // Only accounts at level 0 are asked to confirm identity; other levels
                            // get no dialog.
                            if (level == 0) {
                                kycDialog = KycDialogs.buildConfirmIdentityDialog(
                                    requireContext(),
                                    R.string.page_payment__please_confirm_your_account_info_in_order_to_receive_your_deposit
                                )
                                kycDialog?.show(childFragmentManager, "GlobalKycDialog")
                            }
                        }
                    }

                    DepositStatus.WAITING_FOR_APPROVAL.code -> {
                        kycDialog = KycDialogs.buildConfirmIdentityDialog(
                            requireContext(),
                            R.string.page_payment__you_have_a_deposit_that_is_pending_your_kyc_tip
                        )
                        kycDialog?.show(childFragmentManager, "GlobalKycDialog")
                    }

                    DepositStatus.AFTER_FIRST_DEPOSIT.code -> {
                        // After a first deposit, the prompt appears only while that pay record is
                        // still pending.
                        if (data.payRecordStatus == PayRecordStatus.PENDING.code) {
                            kycDialog = KycDialogs.buildConfirmIdentityDialog(
                                requireContext(),
                                R.string.page_payment__you_have_a_deposit_that_is_pending_your_kyc_tip
                            )
                            kycDialog?.show(childFragmentManager, "GlobalKycDialog")
                        }
                    }
                }
            }
        }
    }

    protected open fun openReconfirmCurrency() {
        val intent = Intent(context, ReconfirmCurrencyActivity::class.java)
        reconfirmLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, as the activity result API requires. Result code 10 triggers
     * onReturnFromReconfirm; any other result code is ignored.
     */
    private val reconfirmLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == 10) {
            onReturnFromReconfirm()
        }
    }

    /**
     * Recomputes kycTier from the typed amount and builds a "you will need … verification"
     * sentence with the KYC or tier part in the brand color.
     */
    protected open fun showKycHint(amount: String) {
        updateRequiredLevel(amount)

        val builder = SpanBuilder()
        builder.append(getString(R.string.page_payment__you_will_need))
            .append(" ")
        if (kycTier == 0) {
            builder.appendColored(
                getString(R.string.page_payment__kyc),
                ContextCompat.getColor(requireContext(), R.color.brand_secondary)
            )
        } else {
            builder.appendColored(
                getString(R.string.page_payment__tier_vnum, kycTier.toString()),
                ContextCompat.getColor(requireContext(), R.color.brand_secondary)
            )
        }
        builder.append(" ")
            .append(getString(R.string.page_payment__verification_for_this_deposit_to_credit))
        (kycHintText as TextView).text = builder
    }

    protected open fun showWithdrawInfo(withdrawInfo: WithDrawInfo?) {
        // No info or hasInfo false hides the cash views and shows the no-cash text in balanceText,
        // which is hidden by the same call.
        if (withdrawInfo == null || !withdrawInfo.hasInfo) {
            setCashViewsVisibility(View.GONE)
            balanceText?.text = getString(R.string.app_common__no_cash)
        } else {
            setCashViewsVisibility(View.VISIBLE)

            // Converts the server amount to two decimals with half-up rounding; for example,
            // 123456 becomes 12.3456 and is stored as 12.35.
            withdrawableBalance = BigDecimal(withdrawInfo.maxWithdrawAmount)
                .divide(BigDecimal.valueOf(10000L), 2, BigDecimal.ROUND_HALF_UP)
            balanceText?.text = AmountFormatter.format(withdrawableBalance)

            // The listener captures this withdrawInfo, so a later call replaces it with the newer
            // message.
            withdrawInfoView?.setOnClickListener {
                showMessageDialog(withdrawInfo.message)
            }
        }
    }

    /**
     * Each call refreshes the KYC hint first, then checks in order: empty or below the minimum,
     * above maxDepositAmount, and all zeros. The first failure sets the field error and returns
     * false; success clears the error.
     */
    open protected fun validateDepositAmount(amount: ClearEditText?): Boolean {
        val s: String = amount?.text.toString()
        showKycHint(s)
        if (s.isEmpty() || s.toDouble() < PaymentConfigAgent.getInstance().withdrawMin) {
            amount?.error = getString(
                R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount,
                AccountHelper.getInstance().currencyCode ?: "",
                AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMin)
            )
            return false
        }

        if (s.toDouble() > maxDepositAmount) {
            amount?.error = getString(
                R.string.page_payment__for_your_kyc_tier_can_deposit_up_to_vcurrency_vamount,
                AccountHelper.getInstance().currencyCode,
                AmountFormatter.format(maxDepositAmount)
            )
            return false
        }

        // For whole numbers, strips leading zeros, so "000" becomes empty and is rejected; "007"
        // passes as "7". This check only matters when the configured minimum is zero or below,
        // since "000" would otherwise fail the first check.
        if (!s.contains(".")) {
            val replace = s.replace("^(0+)".toRegex(), "")
            if (replace.isEmpty()) {
                amount?.error = getString(
                    R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount,
                    AccountHelper.getInstance().currencyCode,
                    AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMin)
                )
                return false
            }
        }

        amount?.error = null
        return true
    }

    /**
     * Checks in order against withdrawableBalance, balance and kycWithdrawLimit; the first check
     * that fails sets its error message on the field and returns false. Empty text returns false
     * without setting an error.
     */
    protected open fun validateWithdrawAmount(
        amount: ClearEditText?,
        rate: Double? = null,
        min: Double? = null
    ): Boolean {
        val text = amount?.text.toString()
        if (text.isEmpty()) return false
        if (withdrawableBalance != null && text.toDouble() > withdrawableBalance!!.toDouble()) {
            amount?.error = getString(
                R.string.page_withdraw__amount_exceeds_your_withdrawable_balance_vcurrency_vbalance,
                AccountHelper.getInstance().currencyCode,
                AmountFormatter.format(withdrawableBalance)
            )
            return false
        }
        if (text.toDouble() > balance) {
            amount?.error = getString(
                R.string.component_supporter__amount_exceeds_your_balance_vcurrency_vnum,
                AccountHelper.getInstance().currencyCode,
                AmountFormatter.format(balance)
            )
            return false
        }
        if (text.toDouble() > kycWithdrawLimit) {
            amount?.error = getString(
                R.string.page_withdraw__for_your_kyc_tier_can_withdraw_up_to_vcurrency_vamount,
                AccountHelper.getInstance().currencyCode,
                AmountFormatter.format(kycWithdrawLimit)
            )
            return false
        }
        if (text.toDouble() < PaymentConfigAgent.getInstance().withdrawMax) {
            amount?.error = getString(
                R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum,
                AccountHelper.getInstance().currencyCode,
                AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMax)
            )
            return false
        }
        if (!text.contains(".")) {
            val replace = text.replace("^(0+)".toRegex(), "")
            if (replace.isEmpty()) {
                amount?.error = getString(
                    R.string.page_withdraw__the_minimum_withdrawal_amount_is_vcurrency_vnum,
                    AccountHelper.getInstance().currencyCode,
                    AmountFormatter.format(PaymentConfigAgent.getInstance().withdrawMax)
                )
                return false
            }
        }
        // The fee check runs only when both rate and min are given; for example, "100" with rate
        // 0.01 and min 2 gives 100×0.01−2 = −1, so the amount is rejected.
        if (rate != null && min != null) {
            if (text.toDouble() * rate - min < 0) {
                amount?.error = getString(R.string.page_withdraw__amount_below_withdrawal_fee)
                return false
            }
        }

        amount?.error = null
        return true
    }

    /**
     * Clears earlier hints so repeated calls do not stack, then adds one small grey TextView per
     * description line of every hint whose methodId matches; a null list leaves the container
     * empty.
     */
    protected open fun showPayHints(method: String, payHintList: List<PayHintData>?) {
        (hintContainer as ViewGroup).removeAllViews()
        payHintList?.filter {
            it.methodId == method
        }?.mapNotNull {
            it.descriptionLines
        }?.flatten()?.forEach {
            val textView = TextView(context)
            textView.setTextSize(12f)
            textView.setTextColor(Color.parseColor("#9ca0ab"))
            textView.text = it
            (hintContainer as ViewGroup).addView(textView)
        }
    }

    /**
     * If several hints match the method, the last one decides; with a null list or no match, the
     * alert container keeps its current visibility.
     */
    protected open fun updateAlertForMethod(method: String, list: List<PayHintData>?) {
        list?.let { payHintList ->
            payHintList.lastOrNull { it.methodId == method }?.let {
                if (it.alert.isNullOrEmpty()) {
                    alertContainer?.visibility = View.GONE
                } else {
                    alertText?.text = it.alert
                    alertContainer?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * A non-empty errorMessage replaces the default text in both branches. Any result other than
     * 10 shows a failure dialog that cannot be cancelled, and its OK button finishes the whole
     * activity.
     */
    protected open fun showResultDialog(result: Int, errorMessage: String?, isDeposit: Boolean) {
        if (activity == null || requireActivity().isFinishing) return
        // 10: the request was accepted and is still pending
        if (result == 10) {
            showPendingDialog(
                title = getString(R.string.page_payment__pending_request),
                message = if (TextUtils.isEmpty(errorMessage)) {
                    if (isDeposit) {
                        getString(R.string.page_payment__you_deposit_request_has_been_submitted_tip)
                    } else {
                        getString(R.string.common_payment_providers__pending_request_content)
                    }
                } else errorMessage!!,
                isDeposit = isDeposit
            )
        } else {
            val msg = if (TextUtils.isEmpty(errorMessage)) {
                if (isDeposit) {
                    getString(R.string.page_payment__deposit_to_this_account_are_temporarily_restricted_pending_kyc_tip)
                } else {
                    getString(R.string.page_payment__withdraw_to_this_account_are_temporarily_restricted_pending_kyc_tip)
                }
            } else errorMessage!!
            androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                .setMessage(msg)
                .setCancelable(false)
                .setTitle(
                    getString(
                        if (isDeposit) R.string.page_payment__deposit_failed
                        else R.string.page_withdraw__withdrawal_failed
                    )
                )
                .setPositiveButton(R.string.common_functions__ok) { d, _ ->
                    d.dismiss()
                    requireActivity().finish()
                }
                .show()
        }
    }

    protected open fun showErrorDialog(title: String?, msg: String?) {
        showAlertDialog(title, msg) { d, _ ->
            d?.dismiss()
        }
    }

    /**
     * Both buttons leave the flow: Home routes to the home destination and Transactions routes to
     * the transactions list filtered by deposit or withdrawal category, and each then finishes the
     * activity.
     */
    protected open fun showPendingDialog(title: String, message: String, isDeposit: Boolean) {
        AlertDialog.Builder(requireActivity(), R.style.Widget_Payment_PendingRequest_AlertDialog)
            .setMessage(message)
            .setCancelable(false)
            .setTitle(title)
            .setPositiveButton(R.string.common_functions__home) { dialog, _ ->
                dialog.dismiss()
                Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
                requireActivity().finish()
            }
            .setNegativeButton(R.string.common_functions__transactions) { dialog, _ ->
                dialog.dismiss()
                Router.getInstance().navigate(
                    RouteFactory.create(Destination.ME_TRANSACTIONS),
                    bundleOf(
                        "deposit" to isDeposit,
                        "key_param_tx_category" to if (isDeposit) TxCategory.Deposits.code else TxCategory.Withdrawals.code
                    )
                )
                requireActivity().finish()
            }
            .show()
    }

    /**
     * An empty or null message falls back to the generic "something went wrong" text; the dialog
     * can only be closed through the OK listener.
     */
    protected open fun showAlertDialog(
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(requireContext())
            .setMessage(
                if (TextUtils.isEmpty(message)) {
                    getString(R.string.common_feedback__something_went_wrong)
                } else message
            )
            .setCancelable(false)
            .setTitle(title)
            .setPositiveButton(R.string.common_functions__ok, listener)
            .show()
    }

    /**
     * finishOnOk closes the whole activity when OK is tapped; otherwise OK only dismisses.
     */
    protected open fun showAlertDialog(title: String?, message: String?, finishOnOk: Boolean = false) {
        showAlertDialog(title, message) { d, _ ->
            d.dismiss()
            if (finishOnOk) requireActivity().finish()
        }
    }

    /**
     * Reuses one dialog per view: an existing one is dismissed and shown again, otherwise a
     * spinner-only dialog is created. Its window gets a transparent background and no dim, so only
     * the spinner appears over the screen.
     */
    fun showLoadingDialog() {
        loadingDialog?.dismiss()
        if (loadingDialog != null) {
            loadingDialog?.show()
        } else {
            val context = requireContext()
            val loadingView = ProgressBar(context)
            loadingDialog = AlertDialog.Builder(context)
                .setView(loadingView)
                .setCancelable(false)
                .show()
            loadingDialog?.let {
                val window = it.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
            }
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Uses the contact phone from the current country config; when that string is empty, the
     * variant without a phone is used. Otherwise the phone and a period are appended, and the text
     * is shown in the pending dialog.
     */
    protected open fun showRiskWarning(isDeposit: Boolean) {
        if (activity == null) return
        val phone = getString(CountryManager.getCurrentConfig().contactUsPhoneResId)
        val builder = SpanBuilder()
        if (phone.isEmpty()) {
            builder.append(getString(R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip_without_contact_phone))
        } else {
            builder.append(getString(R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip))
                .append(" $phone")
                .append(".")
        }
        showPendingDialog(
            title = getString(R.string.page_payment__pending_request),
            message = builder.toString(),
            isDeposit = isDeposit
        )
    }

    /**
     * The loading dialog is always dismissed first; Loading shows it again, Success passes the
     * data on, and Failure shows a toast, logs the throwable and then calls onFailure if one was
     * given.
     */
    fun <T> handleNetworkResult(
        res: Result<T>,
        onFailure: (() -> Unit)? = null,
        onSuccessAction: (data: T) -> Unit
    ) {
        dismissLoadingDialog()
        when (res) {
            is Result.Success -> {
                onSuccessAction(res.data)
            }
            is Result.Failure -> {
                ToastUtils.show(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you, 0)
                Logger.tag("SB_INT").error("%s", res.throwable)
                onFailure?.invoke()
            }
            is Result.Loading -> showLoadingDialog()
        }
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        // Dropping the reference makes the next view create a new dialog instead of reusing one
        // tied to the destroyed view.
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Dismissing allows state loss so the call does not fail if state has already been saved;
        // clearing the field means a later status builds a new dialog.
        kycDialog?.dismissAllowingStateLoss()
        kycDialog = null
    }

}

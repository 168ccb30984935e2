/*
 * Shows a withdrawal confirmation sheet and turns the view model's results into navigation or
 * follow-up dialogs. The create factory packs the amount, remaining balance, destination, phone,
 * channel id and optional channel send name into arguments, and onCreate reads them back into
 * fields. onCreateDialog then inflates the layout, builds the dialog and calls observeViewModel,
 * which passes those fields to setup before any LiveData is observed. Tapping confirm asks the
 * view model to submit. Each one-shot tradeResult event then either opens the success screen,
 * shows a pending dialog that finishes the host, or shows an alert that dismisses the sheet,
 * refreshes the host or retries.
 */
package com.elnetia.android.basepay.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.paybill.PaybillFeedback
import app.country.CountryManager
import app.util.NetworkUtils
import app.util2.PendingRequestDialog
import app.binding.FragmentCommonWithdrawConfirmBinding
import com.elnetia.android.basepay.TransactionSuccessActivity
import com.elnetia.android.basepay.ui.viewmodel.CommonWithdrawConfirmViewModel
import com.elnetia.android.gp.R

@AndroidEntryPoint
class WithdrawConfirmDialog : BottomSheetDialogFragment() {

    // Made by the host withdraw page's Hilt factory: no Hilt shell of this dialog provides one.
    private val viewModel: CommonWithdrawConfirmViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Backing field for the view binding: set in onCreateDialog and cleared in onDestroyView, so
     * the non-null binding getter throws if read outside that window.
     */
    private var _binding: FragmentCommonWithdrawConfirmBinding? = null
    private val binding: FragmentCommonWithdrawConfirmBinding get() = _binding!!

    /**
     * These four are set only in onCreate from arguments; if arguments is null the block is
     * skipped and the first read in bindViews or observeViewModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var amountText: String
    private lateinit var remainText: String
    private lateinit var withdrawTo: String
    private lateinit var phone: String
    /**
     * Stays 0 when the "payChId" key is absent, because Bundle.getInt defaults to 0.
     */
    private var payChId: Int = 0
    /**
     * Null unless create received a channel send name, since the key is only put for a non-null
     * value.
     */
    private var channelSendName: String? = null

    /**
     * Both buttons go through onButtonClick, which tells them apart by view id.
     */
    private fun bindViews() {
        binding.cancel.setOnClickListener { onButtonClick(it) }
        binding.confirm.setOnClickListener { onButtonClick(it) }
        // The amount label is formatted with the trimmed currency symbol of the current country.
        binding.amountLabel.text = getString(R.string.common_functions__amount_label, CountryManager.getTrimmedSymbol())
        binding.draw.text = withdrawTo

        val btnText = getString(R.string.common_functions__confirm)
        binding.confirm.setButtonText(btnText)
    }

    private fun observeViewModel() {
        // setup runs before the observers below are attached.
        viewModel.setup(amountText, remainText, withdrawTo, phone, payChId, channelSendName)

        viewModel.amountDisplay.observe(this) { binding.amount.text = it }
        viewModel.remainAmount.observe(this) { binding.remain.text = it }
        viewModel.maskedPhone.observe(this) { binding.number.text = it }
        // The confirm button shows its loading state while a submission is in flight.
        viewModel.loading.observe(this) { isConfirming -> binding.confirm.isLoading = isConfirming }
        // A false value disables cancel and stops outside touches from closing the sheet;
        // onKeyBack reads the same cancel state.
        viewModel.confirmEnabled.observe(this) { isCancellable ->
            binding.cancel.isEnabled = isCancellable
            dialog?.setCanceledOnTouchOutside(isCancellable)
        }

        viewModel.tradeResult.observe(this) { wrapper ->
            val event = wrapper.consume() ?: return@observe
            when (event) {
                is PaybillFeedback.ConfirmSuccessEvent -> {
                    // Opens the success screen with the event's values, then finishes the host
                    // activity; nothing happens if the fragment is no longer attached.
                    activity?.let {
                        TransactionSuccessActivity.start(
                            it,
                            event.displayAmount,
                            event.withdrawTo,
                            event.displayPhone,
                            event.tradeId,
                            event.channelId
                        )
                        it.finish()
                    }
                }
                PaybillFeedback.BlankEvent -> {
                    // An empty contact number for the current country picks the message variant
                    // that has no phone placeholder.
                    val contactsNumber = getString(CountryManager.getCurrentConfig().contactUsPhoneResId)
                    val content = if (contactsNumber.isEmpty())
                        getString(R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip_without_contact_phone)
                    else
                        getString(R.string.page_withdraw__your_account_is_under_financial_risk_to_ensure_vphone_tip, contactsNumber)

                    // Both callbacks finish the host activity, so the user leaves the withdraw
                    // page whichever way the dialog closes.
                    val dialog = PendingRequestDialog.createPendingDialogWithCallbacks(
                        requireContext(),
                        content,
                        false,
                        { activity?.finish() },
                        { activity?.finish() }
                    )
                    dialog.show()
                }
                is PaybillFeedback.ToastEvent -> {
                    // Falls back to the frozen-account text when the server message is empty.
                    val msg = event.message.ifEmpty { getString(R.string.page_withdraw__account_already_frozen) }
                    AlertDialog.Builder(requireContext())
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_functions__ok) { _, _ -> dismiss() }
                        .show()
                }
                is PaybillFeedback.DialogEvent -> {
                    AlertDialog.Builder(requireContext())
                        .setMessage(event.message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_functions__ok) { _, _ ->
                            dismiss()
                            (activity as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
                        }
                        .show()
                }
                is PaybillFeedback.NetworkErrorEvent -> {
                    // An empty message falls back to the daily-limit text, filled with these fixed
                    // arguments.
                    val msg = event.message.ifEmpty { getString(R.string.page_payment__maximum_daily_transaction_value_is_vcurrency_vthreshold_tip, "₦", "9999999") }
                    AlertDialog.Builder(requireContext())
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_functions__ok) { _, _ -> dismiss() }
                        .show()
                }
                is PaybillFeedback.ValidationEvent -> {
                    // Continue resubmits through confirmWithCheck and leaves the sheet open;
                    // Cancel closes the sheet and refreshes the host.
                    AlertDialog.Builder(requireContext())
                        .setMessage(event.message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_functions__continue) { _, _ ->
                            viewModel.confirmWithCheck()
                        }
                        .setNegativeButton(R.string.common_functions__cancel) { _, _ ->
                            dismiss()
                            (activity as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
                        }
                        .show()
                }
                is PaybillFeedback.RetryEvent -> {
                    val msg = event.message.ifEmpty { getString(R.string.common_payment_providers__pending_request_content) }
                    // The same pending dialog as for BlankEvent, built with true instead of false
                    // as its third argument; both callbacks again finish the host.
                    PendingRequestDialog.createPendingDialogWithCallbacks(
                        requireContext(),
                        msg,
                        true,
                        { activity?.finish() },
                        { activity?.finish() }
                    ).show()
                }
                is PaybillFeedback.UnknownErrorEvent -> {
                    // The error title is shared by this case and the next three; this one only
                    // closes the sheet, while the others also refresh the host.
                    val msg = event.message.ifEmpty { getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip) }
                    AlertDialog.Builder(requireContext())
                        .setMessage(msg)
                        .setCancelable(false)
                        .setTitle(getString(R.string.page_payment__error_during_transaction))
                        .setPositiveButton(R.string.common_functions__ok) { _, _ -> dismiss() }
                        .show()
                }
                is PaybillFeedback.ServerErrorEvent -> {
                    val msg = event.message.ifEmpty { getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip) }
                    AlertDialog.Builder(requireContext())
                        .setMessage(msg)
                        .setCancelable(false)
                        .setTitle(getString(R.string.page_payment__error_during_transaction))
                        .setPositiveButton(R.string.common_functions__ok) { _, _ ->
                            dismiss()
                            (activity as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
                        }
                        .show()
                }
                is PaybillFeedback.TimeoutEvent -> {
                    val msg = event.message.ifEmpty { getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip) }
                    AlertDialog.Builder(requireContext())
                        .setMessage(msg)
                        .setCancelable(false)
                        .setTitle(getString(R.string.page_payment__error_during_transaction))
                        .setPositiveButton(R.string.common_functions__ok) { _, _ ->
                            dismiss()
                            (activity as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
                        }
                        .show()
                }
                PaybillFeedback.EmptyMessageEvent -> {
                    // No message is read from this event; the generic problem text is always used.
                    val msg = getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                    AlertDialog.Builder(requireContext())
                        .setMessage(msg)
                        .setCancelable(false)
                        .setTitle(getString(R.string.page_payment__error_during_transaction))
                        .setPositiveButton(R.string.common_functions__ok) { _, _ ->
                            dismiss()
                            (activity as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
                        }
                        .show()
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each `!!` throws if its string key is missing, so the sheet must be built through create
        // or with the same keys.
        arguments?.apply {
            amountText = getString("amount")!!
            remainText = getString("remainAmount")!!
            withdrawTo = getString("withdrawTo")!!
            phone = getString("mobileNumber")!!
            payChId = getInt("payChId")
            channelSendName = getString("channelSendName")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated here, not in onCreateView, because the hand-built dialog takes
        // binding.root as its content.
        _binding = FragmentCommonWithdrawConfirmBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(1)
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(false)
        dialog.window?.let { configureWindow(it) }
        // A true return from onKeyBack consumes the key before the dialog handles it.
        dialog.setOnKeyListener { dialogInterface, keyCode, event -> onKeyBack(dialogInterface, keyCode, event) }

        // Views are bound and observed only after inflation, because both read binding.
        bindViews()
        observeViewModel()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not kept alive.
        _binding = null
    }

    private fun configureWindow(window: Window) {
        // A transparent window background lets the layout's own background show; the attributes
        // pin the sheet to the bottom at full width and content height.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setWindowAnimations(R.style.AnimBottom)
        window.attributes = window.attributes.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    private fun onButtonClick(view: View) {
        when (view.id) {
            R.id.cancel -> dismiss()
            R.id.confirm -> {
                // With no network, or with no context because the fragment is detached, the tap
                // does nothing and no loading state starts.
                context?.takeIf { NetworkUtils.hasInternet(it) }?.let {
                    viewModel.confirm()
                }
            }
        }
    }

    // Swallows the back key while the cancel button is disabled.
    private fun onKeyBack(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key's ACTION_DOWN with cancel disabled returns true; the ACTION_UP of that
        // press, and every key while cancel is enabled, return false and are left to the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK &&
                event.action == KeyEvent.ACTION_DOWN &&
                !binding.cancel.isEnabled
    }

    companion object {
        /**
         * Keys here must match those read in onCreate. For example, create("100", "900", "Bank",
         * "080…", 3) omits channelSendName, so onCreate reads null for it.
         */
        fun create(
            amount: String,
            remain: String,
            to: String,
            number: String,
            payChId: Int,
            channelSendName: String? = null
        ): WithdrawConfirmDialog {
            return WithdrawConfirmDialog().apply {
                arguments = bundleOf(
                    "amount" to amount,
                    "remainAmount" to remain,
                    "withdrawTo" to to,
                    "mobileNumber" to number,
                    "payChId" to payChId
                ).apply {
                    // The key is added only when a value was given.
                    channelSendName?.let { putString("channelSendName", it) }
                }
            }
        }
    }
}

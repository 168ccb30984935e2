/*
 * Collects a mobile-money deposit amount and reacts to the view model's results. Text edits,
 * quick-input picks and the top-up tap are forwarded to a fragment-scoped view model. Its LiveData
 * streams drive the amount field, error hints, bounty panel and button. Trade results arrive as
 * one-shot events and are dispatched in handleDepositState, which either opens MedialOtherActivity
 * with the trade fields stored from the event or shows a dialog. An activity-scoped view model's
 * registration result can also open that screen, or end the flow through the host's
 * CertFlowCallback, which is held only between onAttach and onDetach.
 */
package com.elnetia.android.basepay.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.account.cert.CertFlowCallback
import com.elnetia.android.basepay.MedialOtherActivity
import com.elnetia.android.basepay.domain.model.PaymentChannel
import com.elnetia.android.widget.RegistrationKycViewModel as CommonDepositViewModel
import com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyDepositViewModel
import com.elnetia.android.data.PayHintData
import com.elnetia.android.data.QuickInputItem
import app.binding.QuickInputPaymentBinding as FragmentCommonMobileMoneyDepositBinding
import com.elnetia.android.gp.R
import com.elnetia.android.service.AssetsInfo
import com.elnetia.android.service.IGetAccountInfo
import com.elnetia.extensions.gone
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import app.country.CountryManager
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import logging.Logger
import app.paybill.AmountHint
import app.paybill.BountyHintState
import app.paybill.PaybillEvent
import app.util3.resolveText
import app.util.AmountFormatter
import app.util.AppsFlyerEvents
import app.ui.util.KeyboardUtils
import app.ui.util.ViewUtils
import app.util2.AmountInputFilter
import app.util2.PendingRequestDialog

class CommonMobileMoneyDepositFragment :
    SelectorFragmentBase(R.layout.fragment_common_mobile_money_deposit), IGetAccountInfo {
    companion object {
        private const val PARAM_NOTIFY_CONTENT = "notifyContent"
        private const val PARAM_CHANNEL_PAY_WAY = "payChannel"
        private const val PARAM_MIN_AMOUNT = "minDepositAmount"
        private const val PARAM_MAX_AMOUNT = "maxDepositAmount"

        /**
         * Packs every input into the arguments bundle so the lazy properties below can read them
         * back after the fragment is recreated; channel must be present because paymentChannel
         * reads it with a non-null assertion.
         */
        fun newInstance(
            data: PayHintData?,
            minDepositAmount: Long,
            maxDepositAmount: Long,
            channel: PaymentChannel,
        ) = CommonMobileMoneyDepositFragment().apply {
            arguments = bundleOf(
                PARAM_NOTIFY_CONTENT to data,
                PARAM_CHANNEL_PAY_WAY to channel,
                PARAM_MIN_AMOUNT to minDepositAmount,
                PARAM_MAX_AMOUNT to maxDepositAmount,
            )
        }
    }

    private val binding by viewBinding(FragmentCommonMobileMoneyDepositBinding::bind)

    /**
     * Set in onAttach only when the host context implements CertFlowCallback; otherwise it stays
     * null, and the name-confirm and registration paths fall back or return early.
     */
    private var listener: CertFlowCallback? = null
    /**
     * Scoped to this fragment, while depositViewModel below is shared with the host activity, so a
     * registration result produced elsewhere in that activity is observed here.
     */
    private val mobileMoneyViewModel: CommonMobileMoneyDepositViewModel by viewModels()
    private val depositViewModel: CommonDepositViewModel by activityViewModels()

    /**
     * These three stay empty until a DepositSuccess or DepositSuccessNeedNameConfirm event fills
     * them; openPaymentActivity passes whatever values they hold at that moment, including when it
     * is reached from the registration result.
     */
    private var transactionId: String = ""
    private var reference: String = ""
    private var channelCode: String = ""
    private val payHintData: PayHintData? by lazy {
        arguments?.getParcelable(PARAM_NOTIFY_CONTENT)
    }

    private val paymentChannel: PaymentChannel by lazy {
        // Throws if the arguments or the channel entry are missing; the first read happens in
        // observeViewModel.
        arguments?.getParcelable<PaymentChannel>(PARAM_CHANNEL_PAY_WAY)!!
    }

    private val minDepositAmount: Long by lazy {
        // getLong returns 0 for an absent key, so the elvis fallback only applies when there is no
        // arguments bundle at all.
        arguments?.getLong(PARAM_MIN_AMOUNT) ?: 0L
    }

    private val maxDepositAmount: Long by lazy {
        arguments?.getLong(PARAM_MAX_AMOUNT) ?: 0L
    }

    /**
     * A fixed US locale with exactly two decimals, so a minimum of 1000 renders as "1,000.00"
     * regardless of the device language.
     */
    private val amountFormat: NumberFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }

    private fun handleDepositState(event: PaybillEvent) {
        // If the fragment is no longer attached to an activity, the event is dropped without any
        // dialog or navigation.
        val activity = activity ?: return
        when (event) {
            is PaybillEvent.DepositSuccess -> {
                // Both success variants record the deposit and store the trade fields before
                // deciding where to go.
                AppsFlyerEvents.trackFirstDeposit()
                transactionId = event.tradeId
                reference = event.displayPhone
                channelCode = event.channelUIState.displayName
                openPaymentActivity(activity)
                activity.finish()
            }
            is PaybillEvent.DepositSuccessNeedNameConfirm -> {
                AppsFlyerEvents.trackFirstDeposit()
                transactionId = event.tradeId
                reference = event.displayPhone
                channelCode = event.channelUIState.displayName
                // When the host flow can go back, it is dismissed instead of opening the payment
                // screen; the stored fields remain available for a later registration result.
                if (listener?.canGoBack() == true) {
                    listener?.dismissFlow()
                } else {
                    openPaymentActivity(activity)
                }
            }
            is PaybillEvent.InfoEvent -> {
                val msg = event.message
                    .takeIf { it.isNotEmpty() }
                    ?: getString(R.string.common_payment_providers__deposit_request_confirm_msg)
                // Reads the activity again when invoked, because the dialog may close after the
                // fragment has detached; the isFinishing check avoids finishing an activity that
                // is already going away.
                val onDone = {
                    val currentActivity = this@CommonMobileMoneyDepositFragment.activity
                    if (currentActivity != null && !currentActivity.isFinishing) {
                        currentActivity.finish()
                    }
                }
                // The same onDone is given for both callback parameters, so either one finishes
                // the activity.
                PendingRequestDialog.createPendingDialog(
                    activity,
                    msg,
                    true,
                    onDone,
                    onDone
                ).show()
            }
            is PaybillEvent.WarningEvent -> {
                // Warning and alert events share one dialog: a fallback message when theirs is
                // empty, the transaction-error title, and no dismissal except through OK.
                val msg = event.message.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setTitle(getString(R.string.page_payment__error_during_transaction))
                    .setPositiveButton(R.string.common_functions__ok, null)
                    .show()
            }
            is PaybillEvent.AlertEvent -> {
                val msg = event.message.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setTitle(getString(R.string.page_payment__error_during_transaction))
                    .setPositiveButton(R.string.common_functions__ok, null)
                    .show()
            }
            is PaybillEvent.NoticeEvent -> {
                // Notice and error events show their message as given, with no title and no
                // fallback text.
                AlertDialog.Builder(activity)
                    .setMessage(event.message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_functions__ok, null)
                    .show()
            }
            is PaybillEvent.ErrorEvent -> {
                AlertDialog.Builder(activity)
                    .setMessage(event.message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_functions__ok, null)
                    .show()
            }
            // EmptyEvent carries no message, so it always shows the fallback text under the error
            // title.
            PaybillEvent.EmptyEvent -> {
                val msg = getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip)
                AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setTitle(getString(R.string.page_payment__error_during_transaction))
                    .setPositiveButton(R.string.common_functions__ok, null)
                    .show()
            }
            else -> {}
        }
    }

    private fun observeViewModel() {
        // Must run before the observers read derived state; the Long limits become BigDecimal
        // values, e.g. 50 becomes 50 with scale 0.
        mobileMoneyViewModel.setupDeposit(
            paymentChannel,
            BigDecimal.valueOf(minDepositAmount),
            BigDecimal.valueOf(maxDepositAmount)
        )

        mobileMoneyViewModel.channelInfoLiveData.observe(viewLifecycleOwner) { channelUIState ->
            binding.channel.text = channelUIState.displayName
            binding.channelIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireActivity(),
                    channelUIState.channelIconId
                )
            )
        }

        mobileMoneyViewModel.tradeResultLiveData.observe(viewLifecycleOwner) {
            // A null from consume() ends the callback, so only an unconsumed event reaches
            // handleDepositState.
            val result = it.consume() ?: return@observe
            handleDepositState(result)
        }

        mobileMoneyViewModel.inputStateLiveData.observe(viewLifecycleOwner) {
            // Text is replaced only when it differs, because setting identical text would feed the
            // change listener again and loop through onAmountChanged. The cursor is then placed at
            // the index the view model computed for its reformatted text.
            if (it.amountDisplay != binding.amount.text.toString()) {
                binding.amount.setText(it.amountDisplay)
                binding.amount.setSelection(it.selectionIndex)
            }
            // error hints
            when (val amountHint = it.errorHintDisplay) {
                is AmountHint.MinAmountHint -> {
                    // The minimum and maximum hints build their message from the trimmed currency
                    // symbol plus the hint's own amount text.
                    binding.amount.setError(
                        getString(
                            R.string.page_payment__please_enter_a_value_no_less_than_vcurrency_vamount,
                            CountryManager.getTrimmedSymbol(),
                            amountHint.text
                        )
                    )
                }
                is AmountHint.MaxAmountHint -> {
                    binding.amount.setError(
                        getString(
                            R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum,
                            CountryManager.getTrimmedSymbol(),
                            amountHint.text
                        )
                    )
                }

                AmountHint.BlankAmountHint -> {
                    // A blank amount clears any previous error rather than showing one.
                    binding.amount.setError(null)
                }
                else -> {}
            }
        }

        mobileMoneyViewModel.displayPhoneLiveData.observe(viewLifecycleOwner) {
            binding.loginNumber.text = CountryManager.formatPhone(it)
        }

        mobileMoneyViewModel.getLoadingLiveData().observe(viewLifecycleOwner) { loading ->
            binding.next.isLoading = loading
        }

        mobileMoneyViewModel.quickInputsLiveData.observe(viewLifecycleOwner) { items ->
            if (items.isEmpty()) {
                binding.bountyTitle.gone()
                binding.quickInputItemListView.gone()
            } else {
                binding.bountyTitle.visible()
                binding.quickInputItemListView.visible()
            }
            binding.quickInputItemListView.setData(items)
        }

        mobileMoneyViewModel.cashBackLiveData.observe(viewLifecycleOwner) { bountyHintState ->
            when (bountyHintState) {
                is BountyHintState.FreeDepositThresholdHint -> {
                    binding.bountyDetailsLayout.gone()
                    binding.bountyThresholdDescription.text = resolveText(bountyHintState.hintText)
                    binding.bountyThresholdDescription.visible()
                }
                is BountyHintState.BountyDetailsUiState -> {
                    binding.bountyThresholdDescription.gone()
                    binding.chargesAmount.text = bountyHintState.displayCashBack
                    binding.amountDetails.text = resolveText(bountyHintState.cashBackHint)
                    binding.bountyDetailsLayout.visible()
                }
                // No bounty state hides both the threshold text and the details layout; each
                // non-null state shows exactly one of them.
                null -> {
                    binding.bountyDetailsLayout.gone()
                    binding.bountyThresholdDescription.gone()
                }
                else -> {}
            }
        }

        // update top up button state
        mobileMoneyViewModel.buttonLiveData.observe(viewLifecycleOwner) {
            binding.next.isEnabled = it.enabled
            binding.next.text = resolveText(it.text)
            // The description line is shown only when the resolved text is non-empty.
            val description = resolveText(it.description)
            binding.next.setDescView(resolveText(it.description))
            binding.next.setDescTextVisible(description.isNotEmpty())
        }

        depositViewModel.registrationResult.observe(viewLifecycleOwner) { result ->
            Logger.tag("SB_ACCOUNT").log("%s received reg-KYC result: %s", this::class.java.simpleName, result)
            // Ignored while detached, finishing, without a result, or without a host callback; the
            // listener was checked non-null here, which the failure branch relies on.
            if (activity == null || requireActivity().isFinishing || result == null || listener == null) {
                return@observe
            }
            // On success, the payment screen opens with the trade fields from the last deposit
            // event; on failure, the host callback ends the flow.
            if (result.success) {
                openPaymentActivity(requireActivity())
            } else {
                listener!!.onFinish()
            }
        }
    }

    private fun onAmountTextChanged(text: CharSequence) {
        // Only surrounding whitespace is removed; parsing, limits and formatting belong to the
        // view model, whose answer comes back through inputStateLiveData.
        val amountText = text.toString().trim()
        mobileMoneyViewModel.onAmountChanged(amountText)
    }

    private fun onTopUpClicked() {
        // The keyboard is hidden before submitting; the outcome arrives later through
        // tradeResultLiveData.
        clearInputFocus()
        mobileMoneyViewModel.submitDeposit()
    }

    private fun bindPayHint(payHintData: PayHintData) {
        // The alert toggles the top container, so a pay hint without alert text leaves it hidden.
        if (!TextUtils.isEmpty(payHintData.alert)) {
            binding.topContainer.visibility = View.VISIBLE
            binding.topView.text = payHintData.alert
        } else {
            binding.topContainer.visibility = View.GONE
        }

        // Each non-empty line becomes a new TextView appended to the container; nothing is removed
        // first, and onViewCreated is the only caller. A null list adds nothing.
        payHintData.descriptionLines?.forEach { word ->
            if (word.isNotEmpty()) {
                val view = TextView(binding.descriptionContainer.context)
                view.text = word
                view.setTextColor(Color.parseColor("#9ca0ab"))
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                view.setLineSpacing(0f, 1.2f)
                view.setPadding(0, 0, 0, ViewUtils.dpToPx(view.context, 2))
                binding.descriptionContainer.addView(view)
            }
        }
    }

    private fun openPaymentActivity(activity: Activity) {
        // Starts the next screen with the stored trade fields and finishes the current activity,
        // so this screen is not left behind it.
        MedialOtherActivity.start(activity, transactionId, reference, channelCode)
        activity.finish()
    }

    private fun clearInputFocus() {
        // Hides the keyboard for both the channel view and the amount field; used on pause and
        // before submitting.
        KeyboardUtils.hideKeyboard(binding.channel)
        KeyboardUtils.hideKeyboard(binding.amount)
    }

    override fun onAccountInfoUpdate(assets: AssetsInfo?) {
        // Null assets show the no-cash text instead of a formatted balance.
        binding.balance.text = if (assets == null) {
            getString(R.string.app_common__no_cash)
        } else {
            AmountFormatter.format(assets.balance)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CertFlowCallback) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        clearInputFocus()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hint shows the minimum through amountFormat, e.g. a minimum of 100 reads as
        // "100.00".
        binding.amount.hint =
            getString(R.string.page_payment__min_vnum, amountFormat.format(minDepositAmount))
        binding.amount.setErrorView(binding.amountWarning)
        // The key listener accepts only digits and a dot; AmountInputFilter below adds its own
        // constraints on what may be typed.
        binding.amount.keyListener = DigitsKeyListener.getInstance(".0123456789")

        // Observers and the view model setup are registered before the text listener and the click
        // handler are attached.
        observeViewModel()

        binding.amount.setTextChangedListener { text, _, _, _ ->
            onAmountTextChanged(text)
        }
        binding.amount.filters = arrayOf(AmountInputFilter())

        binding.next.text = getString(R.string.common_functions__top_up_now)
        binding.next.setOnClickListener {
            onTopUpClicked()
        }

        payHintData?.let {
            bindPayHint(it)
        }

        binding.amountLabel.text = getString(
            R.string.common_functions__amount_label,
            CountryManager.getTrimmedSymbol()
        )
        binding.balanceLabel.text = getString(
            R.string.common_functions__balance_label,
            CountryManager.getTrimmedSymbol()
        )
        // These labels append the trimmed currency symbol in parentheses to the localized text.
        binding.bountyTitle.text =
            getString(R.string.page_payment__select_amount) + " (" + CountryManager.getTrimmedSymbol() + ")"
        binding.chargesLabel.text =
            getString(R.string.page_payment__charges) + " (" + CountryManager.getTrimmedSymbol() + ")"
        binding.totalReceiveLabel.text =
            getString(R.string.page_payment__you_will_receive__KE) + " (" + CountryManager.getTrimmedSymbol() + ")"

        // set up quick input
        binding.quickInputItemListView.setOnClickListener(object : QuickInputItemListView.QuickInputAdapter.OnItemClickListener {
            override fun onItemClick(item: QuickInputItem) {
                mobileMoneyViewModel.onQuickInputSelected(item)
            }
        })
    }
}

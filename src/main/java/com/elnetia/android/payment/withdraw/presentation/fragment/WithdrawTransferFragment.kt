/*
 * Runs a withdraw-by-transfer screen that connects its views to an activity-scoped
 * WithdrawViewModel and TransferViewModel. Typed text and clicks go to WithdrawViewModel as
 * trimmed strings or calls. Its state flows, collected in initTradingViewModel, write back into
 * the views. Its events open the recipient popup or the confirm dialog, or start one of three
 * activity-result contracts. Each contract's result resumes the continuation carried by the event
 * that started it. The binding must be inflated in onCreateView before any getter, listener or
 * collector touches it.
 */
package com.elnetia.android.payment.withdraw.presentation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrimex.android.common_ui.widgets.AspectRatioImageView
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.data.RecipientData
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.p2p.ConfirmTransferDialog
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import app.country.CountryInfo as CountryManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentWithdrawTransferBinding
import databinding.ItemRecipientBinding
import firsttransfer.FirstTransferContract
import flowext.launchIn as launchFlowIn
import app.util.DrawableTint
import javax.inject.Inject
import app.ui.util.KeyboardUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.onEach
import logging.Logger as SbLogger
import compose.setVisible as setupMask
import secondtransfer.SecondTransferContract
import secondtransferinput.SecondStepInput
import thirdtransfer.ThirdTransferContract
import thirdtransferinput.ThirdStepInput
import transfer.TransferViewModel
import transferevent.TransferEvent
import transferstate.VerifyStatus
import uibinding.bind
import uibinding.format
import rs.hide
import rs.show
import withdraw.WithdrawViewModel

@AndroidEntryPoint
class WithdrawTransferFragment : Hilt_WithdrawTransferFragment(R.layout.fragment_withdraw_transfer) {
    /**
     * Assigned only in onCreateView and never cleared, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWithdrawTransferBinding

    /**
     * Scoped to the host activity, so this fragment and any other fragment in that activity share
     * one instance.
     */
    val withdrawViewModel by activityViewModels<WithdrawViewModel>()

    /**
     * The base class receives this same activity-scoped instance from both hooks.
     */
    override fun getPresenter(): WithdrawViewModel = withdrawViewModel

    override fun getTradingViewModel(): WithdrawViewModel = withdrawViewModel
    /**
     * Used here only to report a finished transfer and to receive requests to close the recipient
     * popup.
     */
    private val transferViewModel by activityViewModels<TransferViewModel>()

    @Inject
    lateinit var countryManager: CountryManager

    /**
     * The recipient popup currently or last shown; it is null before the first popup and after
     * onDestroyView, and isShowing checks keep a second one from stacking.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Set when a Launch event arrives and read by the matching launcher callback; each is
     * overwritten by the next event of its kind and never cleared.
     */
    private var firstActivityContinuation: CancellableContinuation<Void?>? = null
    private var secondActivityContinuation: CancellableContinuation<Void?>? = null
    private var thirdActivityContinuation: CancellableContinuation<Void?>? = null

    /**
     * Registered in a property initializer so registration happens while the fragment is
     * constructed, which registerForActivityResult requires. With no stored continuation the
     * result is dropped. When the continuation is no longer active (cancelled or already resumed),
     * it is logged and not resumed.
     */
    private val firstResultLauncher = registerForActivityResult(FirstTransferContract()) {
        firstActivityContinuation?.let { continuation ->
            if (continuation.isActive) {
                continuation.resume(it)
            } else {
                SbLogger.tag("SB_COMMON")
                    .log("Continuation not active, resume not perform.")
            }
        }
    }

    /**
     * Same resume-or-log handling as the first launcher, for the second contract's result.
     */
    private val secondResultLauncher =
        registerForActivityResult(SecondTransferContract()) {
            secondActivityContinuation?.let { continuation ->
                if (continuation.isActive) {
                    continuation.resume(it)
                } else {
                    SbLogger.tag("SB_COMMON")
                        .log("Continuation not active, resume not perform.")
                }
            }
        }

    /**
     * Same resume-or-log handling again, for the third contract's result.
     */
    private val thirdResultLauncher =
        registerForActivityResult(ThirdTransferContract()) {
            thirdActivityContinuation?.let { continuation ->
                if (continuation.isActive) {
                    continuation.resume(it)
                } else {
                    SbLogger.tag("SB_COMMON")
                        .log("Continuation not active, resume not perform.")
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentWithdrawTransferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The popup is anchored over accountContainer, so it is dismissed before the views go away
        // and the reference is dropped.
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroyView()
    }

    /**
     * These getters give the base class the layout's root and its mask views.
     */
    override fun getRootView(): FrameLayout {
        return binding.root
    }

    override fun getAntiInteractionMask(): FrameLayout {
        return binding.antiInteractionMask
    }

    override fun getInitMask(): ComposeView {
        return binding.initMask
    }

    override fun getLoadingMask(): LoadingViewNew {
        return binding.loadingMask
    }

    override fun onResume() {
        super.onResume()
        // Hands the current state value back to the view model on every resume, including the
        // return from any activity started by the launchers.
        withdrawViewModel.refreshState(withdrawViewModel.uiState.value)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()

        binding.initMask.setupMask()

        // The same calling code prefixes each recipient row in the popup.
        binding.phonePrefix.text = countryManager.callingCode

        binding.account.setErrorView(binding.accountError)
        // Each edit sends the trimmed text to the view model, and the accountText collector below
        // writes it back only when it differs.
        binding.account.setTextChangedListener { s: CharSequence, _: Int, _: Int, _: Int ->
            onAccountTextChanged(s)
        }

        binding.amount.setErrorView(binding.amountError)
        binding.amount.setTextChangedListener { s: CharSequence, _: Int, _: Int, _: Int ->
            onAmountTextChanged(s)
        }

        // Returns false so the field still handles the touch itself for focus and cursor
        // placement.
        binding.account.setOnTouchListener { _, _ ->
            onAccountTouched()
        }

        // Any touch on the content closes an open popup, and returning false lets the touch carry
        // on to the views underneath.
        binding.content.setOnTouchListener { _, _ ->
            onPopupDismissTouched()
            return@setOnTouchListener false
        }

        binding.next.setOnClickListener {
            onNextClicked(it)
        }

        binding.transferVerifyingView.setOnClickListener {
            onVerifyingViewClicked(it)
        }

        binding.verifyBvn.setOnClickListener {
            onConfirmClicked(it)
        }

        binding.verifyWithdraw.setOnClickListener {
            onWithdrawClicked(it)
        }
        binding.verifyEmail.setOnClickListener {
            onEmailClicked(it)
        }

        binding.transferVerifyingEnableButton.setOnClickListener {
            onVerifyClicked(it)
        }

        binding.coolDownView.setOnClickListener {
            onCoolDownClicked(it)
        }
    }

    /**
     * Every collector below is tied to the fragment lifecycle through launchFlowIn, and each one
     * writes only to binding views.
     */
    override fun initTradingViewModel() {
        super.initTradingViewModel()
        withdrawViewModel.apply {
            uiState.onEach { item ->
                if (item.verifyStatus is VerifyStatus.Verifying) {
                    binding.transferVerifyingView.show()
                    binding.coolDownView.show()
                } else if (item.verifyStatus == VerifyStatus.Idle) {
                    binding.transferVerifyingView.hide()
                    binding.coolDownView.show()
                    // Check icons use the brand colour, and arrows and leading icons use the
                    // secondary text colour.
                    val textSecondaryColor = ContextCompat.getColor(
                        requireContext(),
                        R.color.text_type1_secondary
                    )
                    val brandQuaternaryColor = ContextCompat.getColor(
                        requireContext(),
                        R.color.brand_quaternary
                    )
                    val rightIcon = DrawableTint.tintResource(
                        requireContext(),
                        R.drawable.transfer_verify_check,
                        brandQuaternaryColor
                    )
                    val rightArrow = DrawableTint.tintResource(
                        requireContext(),
                        R.drawable.ic_keyboard_arrow_right_black_24dp,
                        textSecondaryColor
                    )
                    binding.verifyBvn.apply {
                        // A null flag counts as unverified, so the row stays clickable and shows
                        // the arrow; only true disables it and shows the check.
                        isEnabled = item.bvnVerified != true
                        setCompoundDrawablesWithIntrinsicBounds(
                            DrawableTint.tintResource(
                                requireContext(),
                                R.drawable.icon_bvn,
                                textSecondaryColor
                            ),
                            null,
                            if (item.bvnVerified == true) rightIcon else rightArrow,
                            null
                        )
                    }

                    binding.verifyWithdraw.apply {
                        isEnabled = item.withdrawVerified != true
                        setCompoundDrawablesWithIntrinsicBounds(
                            DrawableTint.tintResource(
                                requireContext(),
                                R.drawable.icon_withdraw,
                                textSecondaryColor
                            ),
                            null,
                            if (item.withdrawVerified == true) rightIcon else rightArrow,
                            null
                        )
                    }

                    binding.verifyEmail.apply {
                        // The condition is written negated here but gives the same result as the
                        // two rows above.
                        isEnabled = item.emailVerified != true
                        setCompoundDrawablesWithIntrinsicBounds(
                            DrawableTint.tintResource(
                                requireContext(),
                                R.drawable.icon_email,
                                textSecondaryColor
                            ),
                            null,
                            if (item.emailVerified != true) {
                                rightArrow
                            } else {
                                rightIcon
                            },
                            null
                        )
                    }
                } else if (item.verifyStatus == VerifyStatus.Verified) {
                    binding.coolDownView.hide()
                    binding.transferVerifyingView.show()
                }

                // Rebuilt on every state, whatever the status; a null daily count or remaining
                // count is shown as "--".
                binding.descriptionListView.setDescriptionList(
                    listOf(
                        getString(
                            R.string.component_supporter__transfer_rules_tip,
                            countryManager.currency,
                            item.maxAmount.format(),
                            item.minAmount.format(),
                            item.dailyMaxAmount.format(),
                            item.dailyMaxCount?.toString() ?: "--",
                            item.remainingCount?.toString() ?: "--"
                        )
                    )
                )

                // The hint is refreshed with the formatted minimum each time the state changes.
                binding.amount.hint =
                    getString(R.string.page_payment__min_vnum, item.minAmount.format())
            }.launchFlowIn(
                lifecycle
            )

            enableButtonState.onEach {
                binding.transferVerifyingEnableButton.bind(it)
            }.launchFlowIn(
                lifecycle
            )

            tipText.onEach {
                binding.tipText.text = it.toCharSequence(requireContext())
            }.launchFlowIn(
                lifecycle
            )

            accountText.onEach {
                // Without this check setText would fire the text listener again, send the same
                // value back to the view model and move the cursor, which creates an echo loop.
                if (binding.account.text?.toString() != it) {
                    binding.account.setText(it)
                }
            }.launchFlowIn(
                lifecycle
            )

            accountError.onEach {
                // A null error clears the message on the field.
                binding.account.error = it?.toCharSequence(requireContext())
            }.launchFlowIn(
                lifecycle
            )

            amountState.onEach {
                binding.amount.bind(it)
            }.launchFlowIn(
                lifecycle
            )

            amountError.onEach {
                binding.amount.error = it?.toCharSequence(requireContext())
            }.launchFlowIn(
                lifecycle
            )

            // Each event is handled once per collection, on the collecting lifecycle.
            events.onEach {
                when (it) {
                    is TransferEvent.ShowRecipients -> {
                        showRecipientPopup(it.recipients)
                    }

                    is TransferEvent.Confirm -> {
                        // The number shows as "+dialCode phone"; for example, dialCode 234 and
                        // phone 8012345678 give "+234 8012345678". Only confirm calls back into
                        // the view model, and cancel does nothing here.
                        ConfirmTransferDialog.ConfriamTransferDialogBuilder()
                            .setTitle(
                                getString(R.string.component_supporter__confirm_to_transfer)
                            ).setConfirmText(
                                getString(R.string.common_functions__confirm)
                            ).setCancelText(
                                getString(R.string.common_functions__cancel)
                            ).setTransferNumber(
                                "+${it.dialCode} ${it.phone}"
                            ).setAmount(it.amount.format()).setConfirmListener {
                                withdrawViewModel.onTransferConfirmed()
                            }.build()
                            .show(
                                parentFragmentManager,
                                ConfirmTransferDialog::class.java.simpleName
                            )
                    }

                    is TransferEvent.LaunchFirst -> {
                        // The continuation is stored before launch so the result callback finds
                        // the continuation of this request.
                        this@WithdrawTransferFragment.firstActivityContinuation = it.continuation
                        this@WithdrawTransferFragment.firstResultLauncher.launch(null)
                    }

                    is TransferEvent.LaunchSecond -> {
                        this@WithdrawTransferFragment.secondActivityContinuation =
                            it.continuation
                        // The second step always receives SecondStepInput built from the fixed
                        // value 6.
                        this@WithdrawTransferFragment.secondResultLauncher.launch(
                            SecondStepInput(6)
                        )
                    }

                    is TransferEvent.LaunchThird -> {
                        this@WithdrawTransferFragment.thirdActivityContinuation = it.continuation
                        // The third step takes its input from the event itself.
                        this@WithdrawTransferFragment.thirdResultLauncher.launch(
                            ThirdStepInput(it.input)
                        )
                    }

                    TransferEvent.Finish -> {
                        // Completion goes to the shared TransferViewModel, not to
                        // WithdrawViewModel.
                        transferViewModel.onTransferFinished()
                    }
                }
            }.launchFlowIn(
                lifecycle
            )

            nextButtonState.onEach {
                binding.next.bind(it)
            }.launchFlowIn(
                lifecycle
            )
        }

        // Closes the popup only when one is showing, so a request with no popup does nothing.
        transferViewModel.closePopupEvents.onEach {
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            }
        }.launchFlowIn(lifecycle)
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipe
    }

    override fun getDescriptionListView(): SimpleDescriptionListView {
        return binding.descriptionListView
    }

    override fun getInitFailedMask(): LoadingViewNew {
        return binding.initFailedMask
    }

    /**
     * This page supplies no placeholder view.
     */
    override fun getPlaceholderView(): Nothing? = null

    override fun getLabelViews(): List<TextView> {
        return listOf(
            binding.titleLabel
        )
    }

    /**
     * Empty, so the base class gets no amount inputs from this page; the amount field is driven by
     * the amountState collector.
     */
    override fun getAmountInputs(): List<ClearEditText> {
        return emptyList()
    }

    /**
     * Public view accessors that override no base method.
     */
    fun getSubtitleLabels(): List<TextView> {
        return listOf(
            binding.subtitleLabel
        )
    }

    fun getHintLabels(): List<TextView> {
        return listOf(
            binding.hintLabel
        )
    }

    fun getWithdrawableBalanceView(): TextView {
        return binding.withdrawableBalance
    }

    /**
     * The label next to the balance, as opposed to the balance value returned just above.
     */
    override fun getBalanceTextView(): TextView {
        return binding.withdrawableBalanceLabel
    }

    override fun getInfoActionView(): AppCompatImageView {
        return binding.withdrawableHelp
    }

    fun getWithdrawBannerView(): AspectRatioImageView {
        return binding.withdrawBanner
    }

    override fun getTaxInfoTextView(): TextView {
        return binding.whTaxDescription
    }

    /** This page has no info text of its own; the base skips it. */
    override fun getInfoTextView(): TextView? = null

    /**
     * The hint view from the layout.
     */
    override fun getHintView(): HintView = binding.hintView

    private fun onAccountTextChanged(s: CharSequence) {
        // Only leading and trailing whitespace is removed, so " 0801 234 " becomes "0801 234".
        withdrawViewModel.onAccountChanged(s.toString().trim())
    }

    private fun onAmountTextChanged(s: CharSequence) {
        withdrawViewModel.onAmountChanged(s.toString().trim())
    }

    private fun onVerifyClicked(v: View) {
        withdrawViewModel.onEnableTransferClicked()
    }

    /**
     * The click listener makes the view clickable, so taps stop here and do nothing else.
     */
    private fun onCoolDownClicked(v: View) {
        // Do nothing
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onAccountTouched(): Boolean {
        // The view model decides whether to emit ShowRecipients, and false leaves the touch to the
        // field.
        withdrawViewModel.onAccountTouched()
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onPopupDismissTouched(): Boolean {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
        return false
    }

    private fun onNextClicked(
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        // The keyboard is hidden before the view model goes on to the next step.
        KeyboardUtils.hideKeyboard(binding.amount)
        withdrawViewModel.onNextClicked()
    }

    /**
     * Consumes taps on the verifying view without acting on them.
     */
    private fun onVerifyingViewClicked(v: View) {
        // Do nothing
    }

    private fun onConfirmClicked(v: View) {
        withdrawViewModel.onVerifyBvnClicked()
    }

    private fun onWithdrawClicked(
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        withdrawViewModel.onVerifyWithdrawClicked()
    }

    private fun onEmailClicked(
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        withdrawViewModel.onVerifyEmailClicked()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showRecipientPopup(list: List<RecipientData>) {
        // A fragment that is not attached has no context, so no popup is built.
        val context = this.context ?: return

        if (list.isEmpty()) {
            return
        }

        // An open popup is neither replaced nor refreshed; a new list shows only after it is
        // dismissed.
        if (popupWindow?.isShowing == true) {
            return
        }

        val container = LinearLayoutCompat(context)
        container.orientation = LinearLayoutCompat.VERTICAL
        container.setBackgroundResource(R.drawable.bg_gray_transfer)
        // Touches on the popup's background, outside any row, close it.
        container.setOnTouchListener { v, event ->
            onPopupBackgroundTouched(v, event)
        }

        list.forEach {
            val itemBinding =
                ItemRecipientBinding.inflate(layoutInflater, container, false)

            // Each row shows the local calling code with the recipient's phone, and clicking it
            // selects that recipient.
            itemBinding.phonePrefix.text = countryManager.callingCode
            itemBinding.phone.text = it.phone
            itemBinding.root.setOnClickListener { v -> onRecipientClicked(it, v) }

            container.addView(itemBinding.root)
        }

        // The popup is as wide as the account row and as tall as its content. It is not focusable,
        // so the account field keeps keyboard focus while it shows.
        popupWindow = PopupWindow(
            container,
            binding.accountContainer.width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )
        // The interceptor sees each popup touch before the popup itself, and returning true
        // consumes it.
        popupWindow?.setTouchInterceptor { v, event ->
            onPopupTouchIntercepted(v, event)
        }
        // Touches outside the popup reach the interceptor as ACTION_OUTSIDE; if the interceptor
        // does not consume one, the popup dismisses itself.
        popupWindow?.isOutsideTouchable = true

        val location = IntArray(2)
        // Screen coordinates; for example, a container at y 400 that is 120 tall puts the popup's
        // top at y 522.
        binding.accountContainer.getLocationOnScreen(location)
        // Place the popup just below the account field.
        popupWindow?.showAtLocation(
            binding.accountContainer,
            Gravity.NO_GRAVITY,
            location[0],
            location[1] + binding.accountContainer.height + 2
        )
    }

    private fun onPopupBackgroundTouched(v: View, event: MotionEvent): Boolean {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
        // Returning false lets the touch keep going after the dismiss.
        return false
    }

    private fun onRecipientClicked(
        recipient: RecipientData,
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        withdrawViewModel.onRecipientSelected(recipient)
        // Dismissed after the view model has the selection, so choosing a row always closes the
        // list.
        popupWindow?.dismiss()
    }

    /**
     * While the account field has focus, outside touches are consumed so the popup stays open, and
     * touches inside pass through to the rows. Without focus, outside touches fall through and
     * dismiss the popup, and touches inside are consumed so no row can be picked.
     */
    private fun onPopupTouchIntercepted(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_OUTSIDE -> {
                binding.account.isFocused
            }

            else ->
                !binding.account.isFocused
        }
    }
}

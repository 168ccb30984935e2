/*
 * Shows a bank-withdrawal screen and keeps it in step with activity-scoped view models.
 * onCreateView builds the view binding, and the getter overrides hand its views to the base
 * trading screen. initViews sends taps and typed input to WithdrawBankViewModel, and
 * initTradingViewModel mirrors that model's flows back into masks, hints, the bank and account
 * fields, and the next button. Events from a separate switch-list model are routed to the same
 * view model. Adding or choosing a bank is replaced by an account-limit dialog once the view model
 * reports the limit is reached.
 */
package com.elnetia.android.payment.withdraw.presentation.fragment

import android.os.Bundle
import android.text.Html
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrimex.android.common.network.data.Results
import com.dorrimex.android.common.network.data.filterSuccess
import com.dorrimex.android.common.uievent.AlertDialogCallbackType
import com.dorrimex.android.common.uievent.UiEvent
import com.dorrimex.android.common_ui.widgets.AspectRatioImageView
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import dagger.hilt.android.AndroidEntryPoint
import fm.BankInfo
import gg.SwitchViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import la.ClickTracker
import compose.setVisible as setupMask
import buttonbinding.setProgressState
import app.util.ActivityNavigator
import app.util.ServiceLocator
import np.PaymentMode
import qm.SwitchEvent
import rm.SwitchItem
import rr.DrawableUtils
import rs.hide
import rs.show
import sh.FragmentWithdrawBankBinding
import action.ActionSource as LiveChatSource
import u8.TradingType
import up.WithdrawBankViewModel
import up.TradingViewModel
import v8.TrackerViewModel
import flowext.launchIn as launchInLifecycle
import w9.resourceUiTextOf as textRes

@AndroidEntryPoint
class WithdrawBankFragment : Hilt_WithdrawBankFragment(R.layout.fragment_withdraw_bank) {
    /**
     * Being lateinit, reading this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWithdrawBankBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching (false), because the Fragment attaches the returned root
        // itself; the layout id passed to the superclass constructor is not used for inflation
        // here.
        binding = FragmentWithdrawBankBinding.inflate(inflater, container, false)
        // Runs on every view creation, so the shared tracker is set to WITHDRAW again each time
        // this screen rebuilds its view.
        trackerViewModel.setTradingType(TradingType.WITHDRAW)

        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here rather than in onCreateView so collection is tied to the view lifecycle,
        // which exists only from this point.
        initSwitchItemListViewModel()
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * state outlives this fragment's view.
     */
    val viewModel: WithdrawBankViewModel by activityViewModels()

    private val switchItemListViewModel: qm.SwitchItemViewModel by activityViewModels()

    private val switchViewModel: SwitchViewModel by activityViewModels()

    private val trackerViewModel: TrackerViewModel by activityViewModels()

    override fun getInfoActionView(): AppCompatImageView = binding.withdrawableHelp

    /**
     * Calls super first, then subscribes each flow with the fragment's lifecycle rather than the
     * view lifecycle that initSwitchItemListViewModel uses.
     */
    override fun initTradingViewModel() {
        super.initTradingViewModel()

        // Only values passed through filterSuccess change the mask; GONE removes it from layout,
        // so it neither draws nor takes the clicks it otherwise swallows.
        viewModel.blockingMaskVisible.filterSuccess().onEach { visible ->
            binding.blockingMask.setVisibility(
                if (visible)
                    View.VISIBLE
                else
                    View.GONE
            )
        }.launchInLifecycle(lifecycle)

        viewModel.confirmAccountHintVisible.onEach { withdrawalOtp ->
            binding.confirmAccountHint.setVisibility(
                if (withdrawalOtp)
                    View.VISIBLE
                else
                    View.GONE
            )
        }.launchInLifecycle(lifecycle)

        viewModel.withdrawalPinHintVisible.onEach { withdrawalPin ->
            binding.withdrawalPinHint.setVisibility(
                if (withdrawalPin)
                    View.VISIBLE
                else
                    View.GONE
            )
        }.launchInLifecycle(lifecycle)

        viewModel.selectedBank.onEach { bankInfo -> updateBankInfo(bankInfo) }.launchInLifecycle(lifecycle)
        // A non-null selected account locks the account field; a null one unlocks it for typing.
        viewModel.selectedAccount.onEach { accountsBean -> binding.accountNumber.setLocked(accountsBean != null) }
            .launchInLifecycle(lifecycle)

        viewModel.accountNumber.onEach { accountNumber -> updateAccountNumber(accountNumber) }
            .launchInLifecycle(lifecycle)

        // Any result that is not a Success counts as an empty list: a failure disables both inputs
        // and hides the switch row, while Success(listOf(SWITCH)) enables both and shows it.
        viewModel.paymentModes.onEach { results ->
            val paymentModes = (results as? Results.Success<List<PaymentMode>>)?.data
                ?: emptyList<PaymentMode>()
            binding.bankName.setEnabled(!paymentModes.isEmpty())
            binding.accountNumber.setEnabled(!paymentModes.isEmpty())

            if (paymentModes.contains(PaymentMode.SWITCH)) {
                binding.switchContainer.show()
            } else {
                binding.switchContainer.hide()
            }
        }.launchInLifecycle(lifecycle)

        // The button's progress or enabled look is driven only by this flow, not by the click
        // handler.
        viewModel.nextButtonState.onEach { btn ->
            setProgressState(binding.next, btn)
        }.launchInLifecycle(lifecycle)
    }

    override fun initViews() {
        super.initViews()
        binding.initMask.setupMask()

        // The bank field works as a picker: its clear icon becomes a tinted right arrow and a tap
        // opens selection instead of editing.
        binding.bankName.apply {
            setLabelImage(R.drawable.bankname)
            val tint = ContextCompat.getColor(context, R.color.text_type1_primary)
            setClearIcon(
                DrawableUtils.getTintedDrawable(context, R.drawable.ic_keyboard_arrow_right_black_24dp, tint)
            )
            setCardIconVisible(false)
            setErrorView(binding.bankNameError)
            setOnClickListener {
                ClickTracker.instrument(it)
                // Checked at tap time, so a limit reached after the screen opened still blocks
                // bank selection.
                if (viewModel.isAccountLimitReached()) {
                    showAccountLimitDialog()
                } else {
                    viewModel.onBankClick()
                }
            }
        }

        binding.accountNumber.apply {
            setLabelImage(R.drawable.ic_account_box_black_24px)
            setLabelText(getString(R.string.page_payment__account_number))
            setErrorView(binding.accountNumberError)
            // Sends trimmed text, so typing "0123 " reports "0123"; when the view model echoes it
            // back, updateAccountNumber sees equal text and does not call setText again.
            setTextChangedListener { s, _, _, _ ->
                viewModel.onAccountNumberChanged(s.toString().trim())
            }
            // Restricts key input to the ten ASCII digits.
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            // Hint and length cap share one value: a length of 10 formats the hint with "10" and
            // allows at most 10 characters.
            setEditHint(getString(R.string.page_payment__vnum_digits, viewModel.accountNumberLength.toString()))
            setMaxLength(viewModel.accountNumberLength)
            // With the limit reached, clearing is refused: the dialog appears and focus is
            // dropped, and the view model is not told about a clear.
            setClearListener {
                if (viewModel.isAccountLimitReached()) {
                    showAccountLimitDialog()
                    clearFocus()
                } else {
                    viewModel.onAccountNumberCleared()
                }
            }
        }

        binding.amountInput.apply {
            setErrorView(binding.amountError)
        }
        // The string resources carry HTML markup, rendered here as styled text.
        binding.confirmAccountHint.setText(
            Html.fromHtml(getString(R.string.component_bvn__withdraw_confirm_account_hint))
        )
        binding.withdrawalPinHint.setText(
            Html.fromHtml(getString(R.string.page_withdraw__withdrawal_pin_hint))
        )
        // Only forwards the tap; whether the next step may proceed is left to the view model.
        binding.next.setOnClickListener {
            ClickTracker.instrument(it)
            viewModel.onNextClick()
        }
        binding.switchContainer.setOnClickListener {
            ClickTracker.instrument(it)
            viewModel.onSwitchClick()
        }
        // Swallows clicks so the views underneath the mask cannot be touched
        binding.blockingMask.setOnClickListener { }
    }

    /**
     * The same view model serves as both presenter and trading view model for the base screen.
     */
    override fun getPresenter(): WithdrawBankViewModel = viewModel

    override fun getTradingViewModel(): TradingViewModel = viewModel

    /** The page shows no info text of the withdrawable balance. */
    override fun getInfoTextView(): TextView? = null

    override fun getTaxInfoTextView(): TextView = binding.whTaxDescription

    /**
     * Not an override, so the base screen does not receive this view through this getter.
     */
    fun getWithdrawableBalanceView(): TextView = binding.withdrawableBalance

    override fun getBalanceTextView(): TextView = binding.withdrawableBalanceLabel

    /**
     * Each list holds exactly one view, as the page has a single amount input with one hint, label
     * and subtitle.
     */
    override fun getAmountInputs(): List<ClearEditText> = listOf(binding.amountInput)
    override fun getHelperViews(): List<TextView> = listOf(binding.amountHint)
    override fun getLabelViews(): List<TextView> = listOf(binding.amountLabel)
    override fun getMessageViews(): List<TextView> = listOf(binding.amountSubtitle)
    val bannerView: AspectRatioImageView
        get() = binding.withdrawBanner
    override fun getDescriptionListView(): SimpleDescriptionListView = binding.descriptionListView
    override fun getInitFailedMask(): LoadingViewNew = binding.initFailedMask
    override fun getAntiInteractionMask(): FrameLayout = binding.antiInteractionMask
    override fun getHintView(): HintView = binding.hintView
    override fun getInitMask(): ComposeView = binding.initMask
    override fun getLoadingMask(): LoadingViewNew = binding.loadingMask
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipe
    override fun getRootView(): FrameLayout = binding.getRoot()

    /**
     * Collects switch-list events for the view's lifecycle; called from onViewCreated so the
     * binding exists before any event arrives.
     */
    private fun initSwitchItemListViewModel(): Job {
        // Held in a local so the collector reads state from the same instance whose events it
        // receives.
        val itemListViewModel = switchItemListViewModel
        return itemListViewModel.event
            .onEach { event ->
                when (event) {
                    is SwitchEvent.Item -> {
                        // Normal items forward their id on every tap.
                        if (event.item is SwitchItem.Normal) {
                            viewModel.onNormalItemClick((event.item as SwitchItem.Normal).id)
                        } else if (event.item is SwitchItem.Locked) {
                            // Read at the moment of the event, so a tap on a locked item during
                            // editing is dropped rather than forwarded.
                            val state = itemListViewModel.state.value
                            if (!state.isEditing) {
                                viewModel.onLockedItemClick((event.item as SwitchItem.Locked).id)
                            }
                        }
                    }

                    is SwitchEvent.Selected -> {
                        // Only locked items are reported on selection; this event carries its item
                        // in data, while the others use item.
                        if (event.data is SwitchItem.Locked) {
                            viewModel.onLockedItemSelected((event.data as SwitchItem.Locked).id)
                        }
                    }

                    is SwitchEvent.Unselected -> {
                        if (event.item is SwitchItem.Locked) {
                            viewModel.onLockedItemUnselected((event.item as SwitchItem.Locked).id)
                        }
                    }

                    // Ready starts the add-account path, with the same limit check as the bank
                    // field.
                    SwitchEvent.Ready -> {
                        if (viewModel.isAccountLimitReached()) {
                            showAccountLimitDialog()
                        } else {
                            viewModel.onAddAccountClick()
                        }
                    }

                    else -> Unit
                }
            }.launchInLifecycle(viewLifecycleOwner.lifecycle)
    }

    /**
     * Builds a dialog whose only button is the live-chat negative one; callback types other than
     * Negative do nothing.
     */
    private fun showAccountLimitDialog() {
        getUiEventHandler().handle(
            UiEvent.AlertDialog(
                title = textRes(R.string.page_withdraw__account_limit),
                message = textRes(R.string.page_withdraw__you_may_only_withdraw_to_a_limited_number_of_bank_tip),
                negativeText = textRes(R.string.common_functions__live_chat),
                callback = {
                    if (it is AlertDialogCallbackType.Negative) {
                        // Called inside the dialog callback, so requireContext throws
                        // IllegalStateException if the fragment is no longer attached when the
                        // button is tapped.
                        ActivityNavigator.openSportyDesk(requireContext(), LiveChatSource.WITHDRAW)
                    }
                },
            ),
            this,
        )
    }

    /**
     * Skipping setText when the text already matches stops a view-model echo from re-firing the
     * text listener and moving the cursor.
     */
    private fun updateAccountNumber(accountNumber: String) {
        with(binding) {
            if (this.accountNumber.text != accountNumber) {
                this.accountNumber.setText(accountNumber)
            }
        }
    }

    /**
     * A null bank resets the field to its placeholder; otherwise the name, logo and colour come
     * from bankInfo.
     */
    private fun updateBankInfo(bankInfo: BankInfo?) {
        if (bankInfo != null) {
            binding.bankName.apply {
                // The colour reflects isEnabled at the moment of this call; a later change to
                // enabled state does not recolour the label by itself.
                setLabelTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isEnabled) {
                            R.color.text_type1_primary
                        } else {
                            R.color.text_type1_secondary
                        }
                    )
                )
                val name = bankInfo.name
                // A null name leaves whatever label was shown before in place.
                if (name != null) {
                    setLabelText(name)
                }
                val logoUrl = bankInfo.logoUrl
                if (logoUrl != null) {
                    // With a logo URL the image service loads it into cardView; without one the
                    // default icon is set directly.
                    ServiceLocator.getImageService().loadImageInto(logoUrl, cardView)
                } else {
                    cardView.setImageResource(R.drawable.icon_default)
                }
                setCardIconVisible(true)
            }
        } else {
            binding.bankName.apply {
                setLabelText(getString(R.string.page_payment__select_a_bank))
                setLabelTextColor(ContextCompat.getColor(context, R.color.text_type1_secondary))
                setCardIconVisible(false)
            }
        }
    }
}

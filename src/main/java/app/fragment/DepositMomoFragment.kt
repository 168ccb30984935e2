/*
 * Shows a mobile-money deposit form with an amount field, a channel picker, the account balance,
 * hint text and a next button. User actions go one way, into DepositMomoViewModel: typed amount
 * text, a channel-switch click and a next click. Data comes back the other way, through flow
 * collectors started in onViewCreated that write each emission into the views until the view is
 * destroyed. Picking a channel is a round trip: the view model emits ShowSwitchList, and the
 * fragment shows a dialog and feeds switchChannelState into switchPaymentItemListViewModel. That
 * view model's Select events are then passed back to DepositMomoViewModel.
 */
package app.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentDepositMomoBinding
import app.choice.marker.SwitchChannelEvent
import app.choice.marker.SwitchPaymentItemEvent
import app.gift.navigation.Destination
import app.payment.switcher.SwitchPaymentItemDialogFragment
import app.state3.PaymentItem
import app.ui.extension.bindButtonState
import app.ui.extension.bindChannel
import app.ui.extension.bindNormalizedText
import app.ui.extension.formatAmount
import app.ui.extension.openSportyDesk
import app.ui.extension.openTransactionList
import app.ui.extension.showAlertDialogInFragment
import app.ui.extension.showValidationError
import app.ui.extension.toUiState
import app.util.DrawableTint
import app.util2.AmountInputFilter
import app.util3.defaultText
import app.util3.resolveText
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.PayHintData
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.presentation.viewmodel.SwitchPaymentItemListViewModel
import com.elnetia.android.payment.common.presentation.viewmodel.TradingSharedViewModel
import com.elnetia.android.payment.deposit.presentation.viewmodel.DepositMomoViewModel
import com.elnetia.android.service.ImageService
import com.elnetia.android.service.ReportHelperService
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pi.RouteFactory
import kotlinx.coroutines.flow.filterNotNull

@AndroidEntryPoint
class DepositMomoFragment : BaseHiltFragment(R.layout.fragment_deposit_momo) {

    companion object {
        /**
         * Takes no arguments, so every setting comes from the activity-scoped view models rather
         * than from a Bundle.
         */
        fun newInstance(): DepositMomoFragment = DepositMomoFragment()
    }

    @Inject lateinit var reportHelperService: ReportHelperService
    @Inject lateinit var imageService: ImageService
    @Inject lateinit var uiRouterManager: RouteFactory

    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDepositMomoBinding

    /**
     * Both of these are activity-scoped, so their loaded state is shared with other fragments of
     * the same activity and outlives this view; refresh restarts loading in both.
     */
    private val tradingSharedViewModel by activityViewModels<TradingSharedViewModel>()
    private val depositMomoViewModel by activityViewModels<DepositMomoViewModel>()
    /**
     * Scoped to this fragment; it receives the channel list state and reports the user's choice
     * from the switch dialog.
     */
    private val switchPaymentItemListViewModel by viewModels<SwitchPaymentItemListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDepositMomoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews runs first so listeners, input rules and static labels are in place before
        // the collectors start writing emitted values into the same views.
        setupViews()
        initDepositMomoViewModel()
        initTradingSharedViewModel()
        initSwitchItemListViewModel()
    }

    /**
     * Only a Select event whose item is a MomoChannel is forwarded; other events and item types
     * are ignored here, and the item id is passed as the send name.
     */
    private fun initSwitchItemListViewModel() = switchPaymentItemListViewModel.events.onEach {
        if (it is SwitchPaymentItemEvent.Select) {
            val item = it.item
            if (item is PaymentItem.MomoChannel) {
                depositMomoViewModel.selectChannelBySendName(item.id)
            }
        }
    }.launchIn(viewLifecycleOwner.lifecycleScope)

    /**
     * Only Result.Success shows a formatted amount; Loading and Failure both show "--".
     */
    private fun initTradingSharedViewModel() =
        tradingSharedViewModel.balance.onEach { result ->
            binding.balance.text =
                when (result) {
                    is Result.Success -> result.data.formatAmount()
                    else -> "--"
                }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    /**
     * Every collector here runs on the view's lifecycleScope, but only the last one's Job is
     * returned to the caller.
     */
    private fun initDepositMomoViewModel(): Job {

        // The hint shows only the lower bound of the deposit range as the minimum; the upper bound
        // is not displayed here.
        depositMomoViewModel.depositRange.onEach { range ->
            binding.amount.hint = getString(
                R.string.page_payment__min_vnum,
                range.lower.formatAmount()
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        depositMomoViewModel.payHint.onEach { data ->
            data.applyTo()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Null emissions are dropped, so the channel view keeps its last bound channel until a
        // non-null one arrives.
        depositMomoViewModel.selectedChannel.filterNotNull().onEach { channel ->
            binding.channel.bindChannel(channel.toUiState())
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The view model's normalized form of the amount is written back into the same field that
        // reports edits through onAmountChanged.
        depositMomoViewModel.normalizedAmount.onEach { normalized ->
            binding.amount.bindNormalizedText(normalized)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Country code is read at each emission and passed along so the error message can show the
        // currency context.
        depositMomoViewModel.depositableState.onEach { state ->
            binding.amount.showValidationError(
                state = state,
                countryCode = depositMomoViewModel.countryCode
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        depositMomoViewModel.depositState.onEach { state ->
            binding.next.bindButtonState(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // combinedState drives the full-screen mask; while it shows an error, tapping it retries
        // through onErrorRetryClick.
        depositMomoViewModel.combinedState.onEach { refreshState ->
            when (refreshState) {
                Result.Loading -> {
                    binding.loadingMask.visible()
                    binding.loadingMask.showLoading()
                }
                is Result.Success -> binding.loadingMask.gone()
                is Result.Failure -> {
                    binding.loadingMask.visible()
                    // Only ApiError carries display text; any other throwable falls back to
                    // defaultText.
                    val text = (refreshState.throwable as? ApiError)?.toDisplayText()
                        ?: defaultText
                    binding.loadingMask.showErrorMessage(resolveText(this, text))
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // One-off navigation and dialog events from the view model, handled while the view exists.
        depositMomoViewModel.switchChannelEvents.onEach { presentation ->
            when (presentation) {
                is SwitchChannelEvent.ShowAlert -> {
                    presentation.showAlertDialogInFragment(this)
                }
                is SwitchChannelEvent.ShowSwitchList -> {
                    // The class name is used as the tag in childFragmentManager, so the dialog is
                    // tied to this fragment's lifecycle.
                    SwitchPaymentItemDialogFragment.newInstance(0.4f)
                        .show(
                            childFragmentManager,
                            SwitchPaymentItemDialogFragment::class.java.name
                        )
                }
                is SwitchChannelEvent.Dismiss -> switchPaymentItemListViewModel.dismiss()
                is SwitchChannelEvent.OpenTransactionList -> {
                    openTransactionList(presentation.value, this)
                    // After opening the transaction list the host activity is closed; the
                    // isFinishing check skips a second finish call.
                    if (activity?.isFinishing == false) {
                        activity?.finish()
                    }
                }
                is SwitchChannelEvent.OpenSportyDesk -> {
                    openSportyDesk(this, presentation.value)
                }
                // Navigates home without finishing the activity, unlike OpenTransactionList and
                // Close.
                SwitchChannelEvent.GoHome -> uiRouterManager.navigate(RouteFactory.routeOf(Destination.HOME))
                SwitchChannelEvent.Close -> {
                    if (activity?.isFinishing == false) {
                        activity?.finish()
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only this last collector's Job is returned; it pushes each channel list state into the
        // switch list view model.
        return depositMomoViewModel.switchChannelState.onEach { state ->
            switchPaymentItemListViewModel.setItemListState(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupViews() {
        binding.apply {
            // The mask is clickable as a whole, so an error shown on it doubles as a retry button.
            loadingMask.setOnClickListener(::onErrorRetryClick)
            channel.setOnClickListener(::onSwitchChannelClick)
            // The tinted arrow replaces the channel field's clear icon, so the field reads as a
            // picker rather than an editable input.
            val icon = DrawableTint.loadDrawableWithTint(
                channel.context,
                R.drawable.ic_keyboard_arrow_right_black_24dp,
                Color.parseColor("#9ca0ab")
            )
            channel.setClearIcon(icon)
            channel.isHintVisible = true
            channel.hintView.text = getString(R.string.page_payment__switch)
            next.setButtonText(R.string.common_functions__deposit)
            next.setOnClickListener(::onNextClick)
            amount.setErrorView(amountWarning)
            amount.setTextChangedListener(::onAmountChanged)
            // The key listener limits typed characters to digits and '.', the raw input type asks
            // for a decimal number keyboard, and AmountInputFilter applies its own rules on top.
            amount.keyListener = DigitsKeyListener.getInstance(".0123456789")
            amount.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            amount.filters = arrayOf(
                AmountInputFilter()
            )
            // The masked phone number and country code are read once here, so later changes in the
            // view model do not update these labels.
            loginNumber.text = depositMomoViewModel.maskedPhoneNumber
            amountLabel.text = getString(
                R.string.common_functions__amount_label,
                depositMomoViewModel.countryCode
            )
            balanceLabel.text = getString(
                R.string.common_functions__balance_label,
                depositMomoViewModel.countryCode
            )
            // Pull-to-refresh and the error retry both end in refresh().
            swipe.setOnRefreshListener {
                onRefreshAction()
            }
        }
    }

    private fun onErrorRetryClick(view: View) {
        refresh()
    }

    private fun onSwitchChannelClick(view: View) {
        depositMomoViewModel.showSwitchChannelList()
    }

    private fun onNextClick(view: View) {
        depositMomoViewModel.clickNext()
    }

    /**
     * Only the full trimmed text is used; start, before and count are ignored, so leading or
     * trailing spaces never reach the view model.
     */
    private fun onAmountChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        val text = sequence.toString().trim()
        depositMomoViewModel.updateAmountText(text)
    }

    private fun onRefreshAction() {
        refresh()
    }

    // Reloads the balance and the deposit data, showing the refresh indicator until both finish
    private fun refresh() = lifecycleScope.launch {
        // The indicator turns on before the jobs start and turns off only after every job from
        // both view models has completed.
        binding.swipe.isRefreshing = true
        // Both calls return collections of Jobs, and + joins them into one list so joinAll waits
        // for all of them together.
        val jobs = tradingSharedViewModel.createLoadJobs() + depositMomoViewModel.startJobs()
        jobs.joinAll()
        binding.swipe.isRefreshing = false
    }

    private fun PayHintData.applyTo() {
        // A null or empty alert hides the hint view entirely instead of showing a blank hint.
        if (alert.isNullOrEmpty()) {
            binding.hintView.visibility = View.GONE
        } else {
            binding.hintView.visibility = View.VISIBLE
            binding.hintView.setHint(alert)
        }
        // A null list leaves the description view as it was; otherwise null and empty lines are
        // dropped, e.g. ["a", null, ""] becomes ["a"].
        if (descriptionLines != null) {
            descriptionLines.filterNotNull().let { descriptionList ->
                binding.descriptionListView.setDescriptionList(
                    descriptionList.filter {
                        it.isNotEmpty()
                    }
                )
            }
        }
    }

}

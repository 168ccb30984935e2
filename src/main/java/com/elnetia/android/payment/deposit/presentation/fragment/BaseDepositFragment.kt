/*
 * Connects the host deposit view model to the screen. Launch and confirm events carry a suspended
 * continuation, which the fragment stores before it opens the trading activity or the confirm
 * dialog. The continuation is resumed with the result when that result comes back. Amount fields
 * and the optional quick-add group are redrawn from the host's state flows. All the collectors are
 * started together in initTradingViewModel.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import amountfield.AmountFieldBinder
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.elnetia.android.payment.common.presentation.fragment.BaseTradingFragment
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import contract.TradingResultContract
import event.ConfirmResult
import event.TradingEvent
import flow.util.collectWhenStarted
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.onEach
import trading.TradingResult
import viewmodel.DepositHostViewModel
import viewmodel.DepositViewModel
import kotlin.coroutines.resume

/**
 * Subclasses supply the host view model, and they can also override quickAddButtonGroup.
 */
abstract class BaseDepositFragment(
    private val layoutId: Int,
) : BaseTradingFragment(layoutId) {

    private val tradingViewModel: DepositViewModel by viewModels()

    /** The saved-number switcher the page shares with its host. */
    protected val switchItemViewModel: qm.SwitchItemViewModel by activityViewModels()

    protected abstract fun getDepositTradingViewModel(): DepositHostViewModel

    /** The item switcher (banks, saved accounts) the page shares with its host. */
    private val switchItemList: switchitem.SwitchItemListViewModel by activityViewModels()

    protected fun getSwitchItemListViewModel(): switchitem.SwitchItemListViewModel = switchItemList

    /** Loads an icon by its url, the placeholder shown until it has loaded (and when it can't be). */
    protected fun getImageLoader(): IconLoader = IconLoader

    object IconLoader {
        /**
         * The placeholder is set synchronously, so the view shows it while the image service loads
         * the url.
         */
        fun loadImageInto(url: String, view: android.widget.ImageView, placeholderId: Int, errorId: Int) {
            view.setImageResource(placeholderId)
            app.util.ServiceLocator.getImageService().loadImageInto(url, view)
        }
    }

    /**
     * This is null by default, so quick-add binding and click setup do nothing unless a subclass
     * provides the group.
     */
    open val quickAddButtonGroup: AmountQuickAddingButtonGroup? = null

    // Resumed once the launched trading activity delivers its result.
    private var pendingResultContinuation: CancellableContinuation<TradingResult>? = null

    /**
     * A continuation that is no longer active is only logged, because resuming one that has
     * already been resumed would throw. With nothing pending, the result is dropped.
     */
    private fun onActivityResultReceived(result: TradingResult) {
        pendingResultContinuation?.let { continuation ->
            if (continuation.isActive) {
                continuation.resume(result)
            } else {
                timber.log.Timber.tag("SB_COMMON").w("Continuation not active, resume not perform.")
            }
        }
    }

    /**
     * This is registered as a property initializer because Android requires activity-result
     * launchers to be registered before the fragment is created.
     */
    private val resultLauncher = registerForActivityResult(TradingResultContract()) {
        onActivityResultReceived(it)
    }

    // Resumed when the confirm dialog reports its outcome.
    private var pendingConfirmContinuation: CancellableContinuation<ConfirmResult>? = null

    override fun initTradingViewModel() {
        super.initTradingViewModel()

        val hostViewModel = getDepositTradingViewModel()

        // Unlike the state flows below, these events are collected on the view's lifecycle, not
        // the fragment's.
        hostViewModel.tradingEvents()
            .onEach { event ->
                when (event) {
                    is TradingEvent.Launch -> {
                        // The continuation is stored before the launch so the result callback can
                        // find it. A later Launch replaces any continuation still pending.
                        pendingResultContinuation = event.continuation
                        resultLauncher.launch(event.request)
                    }

                    is TradingEvent.ConfirmCompleted -> {
                        // The dialog's outcome is expected through confirmResults, whose collector
                        // below resumes this continuation.
                        pendingConfirmContinuation = event.continuation
                        DepositConfirmCompletedDialogFragment().show(
                            childFragmentManager,
                            DepositConfirmCompletedDialogFragment::class.java.simpleName
                        )
                    }

                    TradingEvent.Reset -> {
                        tradingViewModel.reset()
                    }

                    is TradingEvent.Error -> {
                        tradingViewModel.showError(event.error)
                    }
                }
            }
            .collectWhenStarted(viewLifecycleOwner.lifecycle)

        // Each new state rebinds every amount input with the host's current config.
        hostViewModel.amountFieldState()
            .onEach { state ->
                getAmountInputs().forEach { field ->
                    AmountFieldBinder.bind(field, state, hostViewModel.amountFieldConfig())
                }
            }.collectWhenStarted(lifecycle)

        hostViewModel.quickAddState()
            .onEach { state ->
                quickAddButtonGroup?.run {
                    bindQuickAddingValues(state.amounts)
                    // When isVisible is false, GONE is used rather than INVISIBLE, so the group
                    // stops taking layout space.
                    visibility = if (state.isVisible) View.VISIBLE else View.GONE
                }
            }.collectWhenStarted(lifecycle)

        // This uses the same active check as onActivityResultReceived before it resumes.
        tradingViewModel.confirmResults().onEach { event ->
            pendingConfirmContinuation?.let { continuation ->
                if (continuation.isActive) {
                    continuation.resume(event)
                } else {
                    timber.log.Timber.tag("SB_COMMON").w("Continuation not active, resume not perform.")
                }
            }
        }.collectWhenStarted(lifecycle)
    }

    override fun initQuickAddButtons() {
        super.initQuickAddButtons()

        quickAddButtonGroup?.setupOnClickListener { amount ->
            getDepositTradingViewModel().onQuickAddClicked(amount) {
                // Focus goes to the first input whose height is above zero. For example, if the
                // first of two inputs is collapsed to height 0, the second one is focused.
                getAmountInputs().find { it.height > 0 }?.let {
                    AmountFieldBinder.focus(it)
                }
            }
        }
    }
}

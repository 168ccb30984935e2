/*
 * Base withdraw screen that shows withdraw info, balance and tax notices in views its subclasses
 * supply, and drives a confirmation dialog through a shared view model. Subclasses return the
 * trading view model and optional views; a null view is skipped. The trading view model's confirm
 * events reach the shared view model and open or dismiss the dialog. Confirm events from the
 * shared view model are passed back to the trading view model's onWithdrawConfirmed. Trading state
 * and amount field state are also pushed from the trading view model into the shared view model
 * and the amount inputs.
 */
package com.elnetia.android.payment.withdraw.presentation.fragment

import analytics.AnalyticsTracker as AnalyticsLogger
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import com.dorrimex.android.common.network.data.Results
import com.dorrimex.android.common.uievent.UiEvent
import com.dorrimex.android.common.uitext.ConcatUiText
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.gp.R
import kotlinx.coroutines.flow.onEach
import la.setClickableTexts
import lp.formatWithdrawInfo
import nm.bindAmountField
import nm.toDisplayText
import app.torsavik.retrofit.RetrofitProvider2.getWebUrl as buildUrl
import sp.WithdrawEvent
import com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel as TradingSharedViewModel
import app.viewmodel.WithdrawConfirmDialogFragment
import up.TradingViewModel
import flowext.launchIn
import w9.resourceUiTextOf
import w9.stringUiTextOf

abstract class BaseWithdrawFragment(@LayoutRes private val layoutRes: Int) : Hilt_BaseWithdrawFragment(layoutRes) {

    /**
     * Subclasses supply the trading view model and each view; any view getter may return null, and
     * every use goes through a safe call, so that view is simply left alone.
     */
    protected abstract fun getTradingViewModel(): TradingViewModel
    abstract fun getBalanceTextView(): TextView?
    abstract fun getInfoTextView(): TextView?
    abstract fun getInfoActionView(): View?
    abstract fun getTaxInfoTextView(): TextView?

    private val sharedViewModel: TradingSharedViewModel by viewModels()

    /**
     * The confirm listener is started before the withdraw info listener, and both run once the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeConfirmViewModel()
        initTradingSharedViewModel()
    }

    // A failed or pending result hides the withdraw info views.
    private fun initTradingSharedViewModel() = getTradingViewModel().getWithdrawInfo()
        .onEach { showWithdrawInfo((it as? Results.Success)?.data) }
        .launchIn(lifecycle)

    /**
     * Info, action and balance views are shown only when info is non-null and hasInfo is true;
     * otherwise all three are hidden, so a null info hides them.
     */
    private fun showWithdrawInfo(info: WithDrawInfo?) {
        if (info != null && info.hasInfo) {
            getInfoTextView()?.visibility = View.VISIBLE
            getInfoActionView()?.visibility = View.VISIBLE
            getBalanceTextView()?.visibility = View.VISIBLE

            getInfoTextView()?.text = toDisplayText(formatWithdrawInfo(info))
            getInfoActionView()?.setOnClickListener {
                onBalanceInfoClick(info)
            }
        } else {
            getInfoTextView()?.visibility = View.GONE
            getInfoActionView()?.visibility = View.GONE
            getBalanceTextView()?.visibility = View.GONE
        }

        // The tax notice is handled separately from hasInfo and is shown only when tax data exists
        // and isActive is exactly true.
        val taxData = info?.whTaxData
        getTaxInfoTextView()?.visibility = if (taxData?.isActive == true) View.VISIBLE else View.GONE
    }

    /**
     * Returns without logging or showing anything when the message is null or stringUiTextOf
     * yields null, so the analytics event is only logged when a dialog will be shown.
     */
    private fun onBalanceInfoClick(info: WithDrawInfo) {
        val message = info.message ?: return
        val text = stringUiTextOf(message) ?: return

        AnalyticsLogger.logEvent("sporty_withdraw", mapOf("content_type" to "click_balance_info_button"))

        getUiEventHandler().handle(
            UiEvent.Dialog(
                message = text,
            ),
            this,
        )
    }

    /**
     * Builds the help page address from a relative path and opens it through the navigator.
     */
    private fun onWithholdingTaxHelpClick() {
        val url = buildUrl("/m/help#/how-to-play/others/withholding-tax")
        navigator.navigate(url)
    }

    /**
     * Tied to the view lifecycle, so collection stops when the view is destroyed; each confirm
     * event calls onWithdrawConfirmed once.
     */
    private fun observeConfirmViewModel() = sharedViewModel.getConfirmEvents()
        .onEach {
            getTradingViewModel().onWithdrawConfirmed()
        }
        .launchIn(viewLifecycleOwner.lifecycle)

    override fun initTradingViewModel() {
        super.initTradingViewModel()
        getTradingViewModel().apply {
            getWithdrawEvents().onEach {
                // Only these two events are acted on; any other withdraw event is ignored here.
                if (it is WithdrawEvent.ShowConfirmDialog) {
                    // The confirm info is stored in the shared view model before the dialog is
                    // created and shown.
                    sharedViewModel.setConfirmation(it.confirmInfo)
                    val dialogFragment = WithdrawConfirmDialogFragment()
                    dialogFragment.show(childFragmentManager, dialogFragment.javaClass.name)
                } else if (it == WithdrawEvent.DismissConfirmDialog) {
                    sharedViewModel.dismiss()
                }
            }.launchIn(viewLifecycleOwner.lifecycle)

            // Collected on the fragment lifecycle rather than the view lifecycle, unlike the
            // withdraw events above.
            getTradingStateFlow().onEach { state ->
                sharedViewModel.setUiState(state)
            }.launchIn(lifecycle)

            // Every amount state emission rebinds all amount inputs, each using the currency read
            // at that moment.
            getAmountFieldState().onEach { amount ->
                getAmountInputs().forEach {
                    bindAmountField(it, amount, getCurrency())
                }
            }.launchIn(lifecycle)
        }
    }

    override fun initViews() {
        super.initViews()

        // The balance label is formatted with the trading view model's currency.
        getBalanceTextView()?.text = getString(
            R.string.common_functions__withdrawable_balance_label,
            getTradingViewModel().getCurrency(),
        )

        // The tax text is the info string, a blank space and the learn-more string joined in that
        // order.
        getTaxInfoTextView()?.let { text ->
            val uiText = ConcatUiText(arrayOf(
                resourceUiTextOf(R.string.page_payment__withdraw_gh_tax_info),
                resourceUiTextOf(R.string.app_common__blank_space),
                resourceUiTextOf(R.string.page_payment__withdraw_gh_tax_info_learn_more),
            ))
            text.text = uiText.toCharSequence(requireContext())

            // The learn-more link is found by matching the learn-more string inside the text;
            // tapping it opens the withholding tax help page.
            setClickableTexts(
                textView = text,
                contentToUrlList = mutableListOf(
                    Pair(
                        getString(R.string.page_payment__withdraw_gh_tax_info_learn_more),
                        View.OnClickListener { onWithholdingTaxHelpClick() },
                    ),
                ),
                underlineText = false,
                highlightColorAttr = R.color.brand_quaternary,
            )
        }
    }
}

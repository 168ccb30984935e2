/*
 * Runs a withdrawal screen where the user enters a partner code and an amount, working with an
 * activity-scoped WithdrawPartnerViewModel. initTradingViewModel collects the view model's flows
 * (code text, code validity, button state and one-off events) into the views. The input listeners
 * and click handlers send edits and actions back to the view model. The remaining overrides give
 * the base class the views and the view model it works with. Every method here reads the lateinit
 * binding, so each one must run only after onCreateView has set it.
 */
package com.elnetia.android.payment.withdraw.presentation.fragment

import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import android.content.Intent
import com.elnetia.android.transaction.RequestDetailsActivity
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView

import databinding.FragmentWithdrawPartnerBinding

import event.PartnerWithdrawEvent

import flowext.launchIn as collectIn

import com.elnetia.extensions.hideKeyboard

import kotlinx.coroutines.flow.onEach

import compose.setVisible as setupMask

import app.gift.navigation.Destination

import route.RouteFactory.create as createRoute

import buttonbinding.setProgressState as bindState
import app.util.AmountFormatter.format as formatAmount

import validation.PartnerCodeStatus

import up.TradingViewModel
import viewmodel.WithdrawPartnerViewModel

class WithdrawPartnerFragment : Hilt_WithdrawPartnerFragment(R.layout.fragment_withdraw_partner) {

    /**
     * Assigned only in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWithdrawPartnerBinding

    // Shared with the hosting activity
    val viewModel: WithdrawPartnerViewModel by activityViewModels()

    override fun initTradingViewModel() {
        super.initTradingViewModel()
        viewModel.partnerCode
            .onEach {
                // Only update when different, so typing is not interrupted
                if (it != binding.etPartnerCode.text) {
                    binding.etPartnerCode.setText(it)
                }
            }
            .collectIn(lifecycle)

        // Only the Invalid status shows the message. Every other status clears it, so an earlier
        // error goes away as soon as the status changes.
        viewModel.partnerCodeStatus
            .onEach {
                if (it == PartnerCodeStatus.Invalid) {
                    binding.etPartnerCode.setError(getString(R.string.page_withdraw__invalid_partner_code__NG))
                } else {
                    binding.etPartnerCode.setError(null)
                }
            }
            .collectIn(lifecycle)

        viewModel.buttonState
            .onEach {
                // The next button's state comes only from this flow. The click handler does not
                // enable or disable the button itself.
                bindState(binding.next, it)
            }
            .collectIn(lifecycle)

        // Unlike the three flows above, which are bound to the fragment lifecycle, events are
        // collected on the view lifecycle.
        viewModel.events.onEach {
            when (it) {
                is PartnerWithdrawEvent.OpenDetails -> {
                    // The context is null once the fragment is detached. In that case the details
                    // screen is not opened and the event is dropped. The request is passed under
                    // the "tradeId" extra.
                    context?.let { ctx ->
                        ctx.startActivity(Intent(ctx, RequestDetailsActivity::class.java).putExtra("tradeId", it.request))
                    }
                }

                PartnerWithdrawEvent.Submitted -> {
                    // Shows the inflated confirmation layout centred on screen for a short time in
                    // place of a plain text toast.
                    val toast = Toast(activity)
                    toast.view = LayoutInflater.from(activity)
                        .inflate(R.layout.request_submmited_toast, null)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.duration = Toast.LENGTH_SHORT
                    toast.show()
                }

            }
        }.collectIn(viewLifecycleOwner.lifecycle)
    }


    override fun initViews() {
        super.initViews()
        binding.initMask.setupMask()

        binding.etPartnerCode.apply {
            setLabelText(getString(R.string.page_withdraw__partner_code))
            setEditHint(getString(R.string.page_withdraw__eg_prxxxx))
            setErrorView(binding.tvError)
            // The code is capped at six characters, and the flag asks the keyboard for capital
            // letters.
            setMaxLength(6)
            setTextChangedListener(this@WithdrawPartnerFragment::onPartnerCodeChanged)
            setEditType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
        }

        // Only the ten digits are accepted, so no decimal point, sign or grouping separator can be
        // typed.
        binding.amount.keyListener = DigitsKeyListener.getInstance("0123456789")
        // The hint shows the lower bound of the view model's amountRange, formatted. It is read
        // once here, so later changes to the range do not update it.
        binding.amount.hint = getString(
            R.string.page_payment__min_vnum,
            formatAmount(viewModel.amountRange.lower)
        )
        binding.next.setOnClickListener(this::onNextClick)
        binding.amount.setErrorView(binding.tvAmountError)
        binding.tvListTitle.setOnClickListener(this::onWithdrawListClick)
    }

    private fun onPartnerCodeChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // The whole current text is sent, not the changed span, so start, before and count go
        // unused. Trimming turns " AB12 " into "AB12", so spaces never reach the view model.
        val text = s.toString().trim()
        viewModel.updatePartnerCode(text)
    }

    private fun onNextClick(view: View) {
        // The keyboard is closed before submitting. The result arrives through the events flow as
        // Submitted or OpenDetails.
        binding.amount.hideKeyboard()
        viewModel.submitWithdraw()
    }

    private fun onWithdrawListClick(view: View) {
        navigator.navigate(createRoute(Destination.WITHDRAW_LIST))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWithdrawPartnerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This and the getters below hand binding views to the base class. Each call returns the same
     * binding-owned view.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipe
    }

    override fun getInitMask(): ComposeView {
        return binding.initMask
    }

    override fun getLoadingMask(): LoadingViewNew {
        return binding.loadingMask
    }

    override fun getInitFailedMask(): LoadingViewNew {
        return binding.initFailedMask
    }

    override fun getRootView(): FrameLayout {
        return binding.root
    }

    override fun getAntiInteractionMask(): FrameLayout {
        return binding.antiInteractionMask
    }

    /**
     * Returning null means the base class gets no placeholder view for this screen.
     */
    override fun getPlaceholderView(): View? {
        return null
    }

    /**
     * These two helpers are not overrides and always return null.
     */
    fun getSecondaryPlaceholderView(): Void? {
        return null
    }

    fun getTertiaryPlaceholderView(): Void? {
        return null
    }

    override fun getDescriptionListView(): SimpleDescriptionListView {
        return binding.descriptionListView
    }

    override fun getTaxInfoTextView(): TextView {
        return binding.whTaxDescription
    }

    override fun getHelperViews(): List<TextView> {
        return listOf(binding.tvMinHint)
    }

    override fun getAmountInputs(): List<ClearEditText> {
        return listOf(binding.amount)
    }

    override fun getMessageViews(): List<TextView> {
        return listOf(binding.tvInfo)
    }

    override fun getFailedTextViews(): List<TextView> {
        return listOf(binding.tvErrorMessage)
    }

    override fun getHintView(): HintView {
        return binding.hintView
    }

    fun getWithdrawBanner(): AspectRatioImageView {
        return binding.withdrawBanner
    }

    /**
     * Both this and getTradingViewModel return the same activity-scoped instance, so the presenter
     * and the trading view model are one object.
     */
    override fun getPresenter(): WithdrawPartnerViewModel = viewModel

    override fun getTradingViewModel(): TradingViewModel {
        return viewModel
    }

    /** The partner page shows no withdrawable balance or its info. */
    override fun getBalanceTextView(): TextView? = null
    override fun getInfoTextView(): TextView? = null
    override fun getInfoActionView(): View? = null
}

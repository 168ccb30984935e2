/*
 * Shows the deposit screen for paying by direct transfer to a dedicated bank account, filling a
 * shared layout with the bank's logo, a subtitle and step-by-step instructions. onCreateView
 * inflates the view binding. initViews and every getter below read views from that binding, so it
 * must be set before any of them runs. The loading, failure and interaction masks, the hint view
 * and the description list go to the base class through getters, while the label, helper, amount
 * and message lists are empty. One activity-scoped view model serves as both the presenter and the
 * deposit host view model.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import dagger.hilt.android.AndroidEntryPoint
import nn.DepositDirectBankDedicatedKudaViewModel
import viewmodel.DepositHostViewModel
import sh.FragmentDepositDirectBankDedicatedBinding
import spanned.SpannedTextBuilder
import x9.addParts
import la.dp
import rs.isDarkTheme

@AndroidEntryPoint
class DepositDirectBankDedicatedKudaFragment :
    Hilt_DepositDirectBankDedicatedKudaFragment(R.layout.fragment_deposit_direct_bank_dedicated) {

    /**
     * Set only in onCreateView; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDepositDirectBankDedicatedBinding

    /**
     * Scoped to the hosting activity, so every fragment in that activity that asks for this type
     * gets the same instance, and its state outlives this fragment's view.
     */
    private val viewModel: DepositDirectBankDedicatedKudaViewModel by activityViewModels()

    override fun getPresenter(): DepositDirectBankDedicatedKudaViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        binding = FragmentDepositDirectBankDedicatedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        // When the fragment is not attached, context is null and the method returns before setting
        // the logo, subtitle or content, so they keep whatever the layout defines.
        val context = context ?: return
        // The logo follows the current theme: the dark drawable when isDarkTheme is true,
        // otherwise the light one.
        binding.bankLogo.setImageResource(
            when {
                context.isDarkTheme -> R.drawable.ic_kuda_full_dark
                else -> R.drawable.ic_kuda_full_light
            }
        )
        binding.subTitle.text =
            context.getString(R.string.common_payment_providers__ng_deposit_with_kuda_sub_title__NG)

        // Builds the instructions as one spanned text from six addParts calls. Each call gets its
        // string parts, an all-false flag array of the same length and a 13 dp size from
        // context.dp. A newline follows each of the first five groups, but the last two groups
        // have no newline between them, so their strings share the final line.
        binding.content.text = SpannedTextBuilder()
            .addParts(
                arrayOf<CharSequence>(
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content1__NG),
                    context.getString(R.string.common_payment_providers__kuda_bank_app_or_website__NG)
                ),
                booleanArrayOf(false, false),
                context.dp(13)
            )
            .append("\n")
            .addParts(
                arrayOf<CharSequence>(
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content3__NG),
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content4__NG)
                ),
                booleanArrayOf(false, false),
                context.dp(13)
            )
            .append("\n")
            .addParts(
                arrayOf<CharSequence>(
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content5__NG),
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content6__NG)
                ),
                booleanArrayOf(false, false),
                context.dp(13)
            )
            .append("\n")
            .addParts(
                arrayOf<CharSequence>(
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content7__NG),
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content8__NG)
                ),
                booleanArrayOf(false, false),
                context.dp(13)
            )
            .append("\n")
            .addParts(
                arrayOf<CharSequence>(
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content9__NG),
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content10__NG)
                ),
                booleanArrayOf(false, false),
                context.dp(13)
            )
            .append("\n")
            .addParts(
                arrayOf<CharSequence>(
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content11__NG)
                ),
                booleanArrayOf(false),
                context.dp(13)
            )
            .addParts(
                arrayOf<CharSequence>(
                    context.getString(R.string.common_payment_providers__deposit_kuda_bank_app_content12__NG)
                ),
                booleanArrayOf(false),
                context.dp(13)
            )
    }

    /**
     * These getters hand the layout's views to the base class. Each one reads binding, so
     * onCreateView must have run first.
     */
    override fun getInitMask(): ComposeView = binding.initMask

    override fun getInitFailedMask(): LoadingViewNew = binding.initFailedMask

    override fun getAntiInteractionMask(): FrameLayout = binding.antiInteractionMask

    override fun getLoadingMask(): LoadingViewNew = binding.loadingMask

    override fun getHintView(): HintView = binding.hintView

    override fun getDescriptionListView(): SimpleDescriptionListView = binding.descriptionListView

    /**
     * Empty lists give the base class no label, helper, amount input or message views to manage on
     * this screen.
     */
    override fun getLabelViews(): List<TextView> = emptyList()

    override fun getHelperViews(): List<TextView> = emptyList()

    override fun getAmountInputs(): List<ClearEditText> = emptyList()

    override fun getMessageViews(): List<TextView> = emptyList()

    /**
     * Returns the same view that onCreateView returned.
     */
    override fun getRootView(): FrameLayout = binding.root

    val unusedView: Nothing?
        get() = null

    /**
     * Returns the same instance as getPresenter, so both roles work on one shared state.
     */
    override fun getDepositTradingViewModel(): DepositHostViewModel = viewModel

}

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
import nn.DepositTradingViewModel
import sh.FragmentDepositDirectBankDedicatedBinding
import x9.SpannedTextBuilder
import la.dp
import rs.isDarkTheme

@AndroidEntryPoint
class DepositDirectBankDedicatedKudaFragment :
    Hilt_DepositDirectBankDedicatedKudaFragment(R.layout.fragment_deposit_direct_bank_dedicated) {

    /**
     * Set in onCreateView; every view getter below reads it, so touching one before the view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDepositDirectBankDedicatedBinding

    /**
     * Scoped to the activity, so fragments in the same activity share this instance and it
     * outlives this fragment's view.
     */
    override val viewModel: DepositDirectBankDedicatedKudaViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the caller adds the returned root to the container.
        binding = FragmentDepositDirectBankDedicatedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupContent() {
        super.setupContent()
        // A detached fragment has no context; the logo and texts are then left unset.
        val context = context ?: return
        binding.bankLogo.setImageResource(
            when {
                // The logo follows the current theme: dark artwork for a dark theme, light
                // otherwise.
                context.isDarkTheme -> R.drawable.ic_kuda_full_dark
                else -> R.drawable.ic_kuda_full_light
            }
        )
        binding.subTitle.text =
            context.getString(R.string.common_payment_providers__ng_deposit_with_kuda_sub_title__NG)

        // Each addParts call writes one line of two strings with no part flagged, at 13dp. The
        // last two calls have no newline between them, so those strings share the final line.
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

    override val initMask: ComposeView
        get() = binding.initMask

    override val initFailedMask: LoadingViewNew
        get() = binding.initFailedMask

    override val antiInteractionMask: FrameLayout
        get() = binding.antiInteractionMask

    override val loadingMask: LoadingViewNew
        get() = binding.loadingMask

    override val hintView: HintView
        get() = binding.hintView

    override val descriptionListView: SimpleDescriptionListView
        get() = binding.descriptionListView

    /**
     * This screen has no labels, subtitles, input fields or warnings, so these lists are empty.
     */
    override val labelViews: List<TextView>
        get() =    emptyList()

    override val subtitleViews: List<TextView>
        get() =    emptyList()

    override val inputFields: List<ClearEditText>
        get() =    emptyList()

    override val warningViews: List<TextView>
        get() = emptyList()

    override val rootLayout: FrameLayout
        get() = binding.root

    /**
     * The Nothing? type allows only null.
     */
    override val unusedView: Nothing?
        get() = null

    /**
     * Returns the same instance as viewModel, so both properties see one shared state.
     */
    override val depositTradingViewModel: DepositTradingViewModel
        get() = viewModel

}

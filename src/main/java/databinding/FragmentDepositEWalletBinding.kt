/*
 * Inflates fragment_deposit_e_wallet and resolves its twenty-two child views as properties:
 * overlay masks, the refreshable form with amount input and quick-add buttons, and the collapsed
 * and expanded third-party-app guide views. inflate creates the FrameLayout root without attaching
 * it, adds it to the parent only on request, then constructs the binding. Construction runs each
 * lookup once in declaration order and throws on the first missing id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_deposit_e_wallet layout. */
class FragmentDepositEWalletBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * A missing id makes the non-null assertion throw, so every property is set once the
     * constructor returns.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    /**
     * The masks come first here, so a layout without init_mask fails on that id before any form
     * view is looked up.
     */
    val initMask: ComposeView = v(R.id.init_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val swipe: SwipeRefreshLayout = v(R.id.swipe)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val depositAmountQuickAddingButtons: AmountQuickAddingButtonGroup = v(R.id.deposit_amount_quick_adding_buttons)
    val amount: ClearEditText = v(R.id.amount)
    val amountErrorView: TextView = v(R.id.amount_error_view)
    val labelView: TextView = v(R.id.label_view)
    val messageView: TextView = v(R.id.message_view)
    val helperView: TextView = v(R.id.helper_view)
    val hintView: HintView = v(R.id.hint_view)
    val next: ProgressButton = v(R.id.next)
    /**
     * The guide has a collapsed and an expanded view, each with its own icon and name lookup; both
     * pairs are bound whichever one is shown.
     */
    val payFrom3rdAppGuideCollapsed: View = v(R.id.pay_from_3rd_app_guide_collapsed)
    val payFrom3rdAppGuideExpanded: View = v(R.id.pay_from_3rd_app_guide_expanded)
    val guideCollapsedIcon: ImageView = v(R.id.guide_collapsed_icon)
    val guideExpandedIcon: ImageView = v(R.id.guide_expanded_icon)
    val guideCollapsedName: TextView = v(R.id.guide_collapsed_name)
    val guideExpandedName: TextView = v(R.id.guide_expanded_name)
    /**
     * payment_method_icon and payment_method_name are ids apart from the guide's, so they resolve
     * to different views.
     */
    val paymentMethodIcon: ImageView = v(R.id.payment_method_icon)
    val paymentMethodName: TextView = v(R.id.payment_method_name)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Giving the parent to the inflater while not attaching sets layout params from it; a null
         * parent with attachToParent true leaves the root detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDepositEWalletBinding =
            FragmentDepositEWalletBinding(
                (inflater.inflate(R.layout.fragment_deposit_e_wallet, parent, false) as FrameLayout)
                    .also { if (attachToParent) parent?.addView(it) }
            )
    }
}

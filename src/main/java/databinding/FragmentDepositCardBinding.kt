/*
 * Inflates fragment_deposit_card and resolves its views as properties, including a nested
 * DepositNewCardFormBinding for the included new-card form. inflate builds the detached
 * FrameLayout root, optionally adds it to the parent, and constructs the binding. Construction
 * runs every lookup in declaration order, so the first id the layout lacks throws a
 * NullPointerException and no binding is returned. Saved-card and new-card inputs sit side by
 * side, each with its own CVV field and tips icon.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import com.elnetia.android.widget.BubbleView
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView
import com.google.android.flexbox.FlexboxLayout

/** The views of the fragment_deposit_card layout (the trading module's card deposit page). */
class FragmentDepositCardBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Finds a view under the root and asserts it is present; the type comes from the property it
     * initializes.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val swipe: SwipeRefreshLayout = v(R.id.swipe)
    val hintView: HintView = v(R.id.hint_view)
    val secondaryHintView: HintView = v(R.id.secondary_hint_view)
    val closableTipsView: BubbleView = v(R.id.closable_tips_view)
    val cardIconsLayout: FlexboxLayout = v(R.id.card_icons_layout)
    val amountLabel: TextView = v(R.id.amount_label)
    val amountSubtitle: TextView = v(R.id.amount_subtitle)
    val amountEditText: ClearEditText = v(R.id.amount_edit_text)
    val amountErrorView: TextView = v(R.id.amount_error_view)
    val amountErrorLabel: TextView = v(R.id.amount_error_label)
    val depositAmountQuickAddingButtons: AmountQuickAddingButtonGroup = v(R.id.deposit_amount_quick_adding_buttons)
    val savedCardsLayout: View = v(R.id.saved_cards_layout)
    val savedCardsRecyclerView: RecyclerView = v(R.id.saved_cards_recycler_view)
    val useNewCardButton: TextView = v(R.id.use_new_card_button)
    /**
     * The saved-card CVV uses the cvv_edit_text_saved id, distinct from the nested form's
     * cvv_edit_text, so the two fields never resolve to the same view.
     */
    val cvvEditText: CombEditText = v(R.id.cvv_edit_text_saved)
    /**
     * Likewise, cvv_tips_icon_saved keeps this icon apart from the form's cvv_tips_icon.
     */
    val cvvTipsIcon: ImageView = v(R.id.cvv_tips_icon_saved)
    val cvvErrorView: TextView = v(R.id.cvv_error_view)
    /**
     * v returns the included form's root, then bind wraps it; that root must be a LinearLayout,
     * and the form's seventeen lookups run now, scoped to it.
     */
    val depositWithNewCardLayout: DepositNewCardFormBinding = DepositNewCardFormBinding.bind(v(R.id.deposit_with_new_card_layout))
    val next: ProgressButton = v(R.id.next)
    val webView: WebView = v(R.id.web_view)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val initMask: ComposeView = v(R.id.init_mask)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The inflater gets the parent for layout params but never attaches; addView runs only
         * when attachToParent is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDepositCardBinding =
            FragmentDepositCardBinding((inflater.inflate(R.layout.fragment_deposit_card, parent, false) as FrameLayout).also { if (attachToParent) parent?.addView(it) })
    }
}

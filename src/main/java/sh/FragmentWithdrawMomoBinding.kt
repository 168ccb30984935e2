/*
 * Binds the fragment_withdraw_momo layout, resolving twenty typed child views from its FrameLayout
 * root when the binding is constructed. The fields include two ClearEditText inputs (amount and
 * accountInput), the amount's hint and error texts, a CombText2 channel field, the next button,
 * balance labels and several mask views. inflate inflates the layout unattached, optionally adds
 * it to the parent, then wraps the root, so every field is ready as soon as inflate returns.
 */
package sh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.AspectRatioImageView
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombText2
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_withdraw_momo layout the trading module's mobile-money withdraw page reads. */
class FragmentWithdrawMomoBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Typed, asserting lookup used by each field; any id missing from the inflated layout aborts
     * construction with NullPointerException.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val infoText: TextView = v(R.id.info_text)
    val amount: ClearEditText = v(R.id.amount)
    val amountHint: TextView = v(R.id.amount_hint)
    val amountError: TextView = v(R.id.amount_error)
    val accountInput: ClearEditText = v(R.id.account_input)
    val channel: CombText2 = v(R.id.channel)
    val next: ProgressButton = v(R.id.next)
    val whTaxDescription: TextView = v(R.id.wh_tax_description)
    val withdrawBanner: AspectRatioImageView = v(R.id.withdraw_banner)
    val withdrawableBalance: TextView = v(R.id.withdrawable_balance)
    val withdrawableBalanceLabel: TextView = v(R.id.withdrawable_balance_label)
    val withdrawableHelp: AppCompatImageView = v(R.id.withdrawable_help)
    val disabledText: TextView = v(R.id.disabled_text)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val initMask: ComposeView = v(R.id.init_mask)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val hintView: HintView = v(R.id.hint_view)
    val swipe: SwipeRefreshLayout = v(R.id.swipe)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWithdrawMomoBinding {
            // Casting to FrameLayout here means a layout whose root is another ViewGroup fails
            // before anything is attached.
            val root = inflater.inflate(R.layout.fragment_withdraw_momo, parent, false) as FrameLayout
            // The parent receives the root only when attachToParent is true and the parent is
            // non-null.
            if (attachToParent) parent?.addView(root)
            return FragmentWithdrawMomoBinding(root)
        }
    }
}

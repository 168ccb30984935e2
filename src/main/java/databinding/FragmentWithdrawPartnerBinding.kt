/*
 * Holds a withdraw form's views, each resolved by id through v under the FrameLayout root. The
 * private constructor runs its property initialisers in declaration order to do this. inflate
 * creates the layout, builds the binding, and only then attaches the root when asked. By the time
 * the root joins the parent, every lookup has already run and any missing id has already thrown.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.AspectRatioImageView
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_withdraw_partner layout. */
class FragmentWithdrawPartnerBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Returns the view for id, cast to the receiving property's type. The !! makes an absent id
     * throw NullPointerException.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val swipe: SwipeRefreshLayout = v(R.id.swipe)
    val withdrawBanner: AspectRatioImageView = v(R.id.withdraw_banner)
    val hintView: HintView = v(R.id.hint_view)
    val tvInfo: TextView = v(R.id.tv_info)
    val etPartnerCode: CombEditText = v(R.id.et_partner_code)
    val tvError: TextView = v(R.id.tv_error)
    val tvMinHint: TextView = v(R.id.tv_min_hint)
    val amount: ClearEditText = v(R.id.amount)
    val tvAmountError: TextView = v(R.id.tv_amount_error)
    val whTaxDescription: TextView = v(R.id.wh_tax_description)
    val tvErrorMessage: TextView = v(R.id.tv_error_message)
    val next: ProgressButton = v(R.id.next)
    val tvListTitle: TextView = v(R.id.tv_list_title)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val initMask: ComposeView = v(R.id.init_mask)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWithdrawPartnerBinding =
            FragmentWithdrawPartnerBinding(
                inflater.inflate(R.layout.fragment_withdraw_partner, parent, false) as FrameLayout
            ).also { if (attachToParent) parent?.addView(it.root) }
    }
}

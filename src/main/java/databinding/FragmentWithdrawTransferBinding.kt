/*
 * Holds the views of a transfer form: inputs with their error lines, balance, verification
 * entries, status panels and loading masks. The private constructor resolves them in declaration
 * order through v, each under the FrameLayout root, so a missing id throws before the object can
 * be used. inflate is the only factory, and it decides whether the root is added to the parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.AspectRatioImageView
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_withdraw_transfer layout the transfer-to-a-friend page reads. */
class FragmentWithdrawTransferBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * The generic type is fixed by the property being initialised, so the same helper serves every
     * field. An absent id throws from the !!, and a view of another class throws from the cast.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val swipe: SwipeRefreshLayout = v(R.id.swipe)
    val content: LinearLayout = v(R.id.content)
    val titleLabel: TextView = v(R.id.title_label)
    val subtitleLabel: TextView = v(R.id.subtitle_label)
    val hintLabel: TextView = v(R.id.hint_label)
    val withdrawBanner: AspectRatioImageView = v(R.id.withdraw_banner)
    val hintView: HintView = v(R.id.hint_view)
    val withdrawableBalanceLabel: TextView = v(R.id.withdrawable_balance_label)
    val withdrawableBalance: TextView = v(R.id.withdrawable_balance)
    val withdrawableHelp: AppCompatImageView = v(R.id.withdrawable_help)
    val whTaxDescription: TextView = v(R.id.wh_tax_description)
    val accountContainer: LinearLayout = v(R.id.account_container)
    val phonePrefix: TextView = v(R.id.phone_prefix)
    val account: ClearEditText = v(R.id.account)
    val accountError: TextView = v(R.id.account_error)
    val amount: ClearEditText = v(R.id.amount)
    val amountError: TextView = v(R.id.amount_error)
    val tipText: TextView = v(R.id.tip_text)
    val next: ProgressButton = v(R.id.next)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val coolDownView: LinearLayout = v(R.id.cool_down_view)
    val verifyBvn: TextView = v(R.id.verify_bvn)
    val verifyWithdraw: TextView = v(R.id.verify_withdraw)
    val verifyEmail: TextView = v(R.id.verify_email)
    val transferVerifyingView: LinearLayout = v(R.id.transfer_verifying_view)
    val transferVerifyingEnableButton: ProgressButton = v(R.id.transfer_verifying_enable_button)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val initMask: ComposeView = v(R.id.init_mask)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWithdrawTransferBinding {
            // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
            val root = inflater.inflate(R.layout.fragment_withdraw_transfer, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            return FragmentWithdrawTransferBinding(root)
        }
    }
}

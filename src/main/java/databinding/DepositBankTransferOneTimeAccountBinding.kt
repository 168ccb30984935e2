/*
 * Inflates fragment_deposit_bank_transfer_one_time_account and resolves sixteen child views as
 * properties, from the swipe-to-refresh container and amount input to the loading, failure and
 * init masks. inflate builds the FrameLayout root without attaching it, adds it to the parent
 * itself only on request, then constructs the binding. Construction performs every lookup at once
 * and throws on the first id the layout lacks.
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
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_deposit_bank_transfer_one_time_account layout. */
class DepositBankTransferOneTimeAccountBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Non-null assertion: a missing id throws NullPointerException while the binding is being
     * built, so callers never see a null property.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val swipe: SwipeRefreshLayout = v(R.id.swipe)
    val container: View = v(R.id.container)
    val summary: TextView = v(R.id.summary)
    val titles: TextView = v(R.id.titles)
    val subtitles: TextView = v(R.id.subtitles)
    val hints: TextView = v(R.id.hints)
    val amount: ClearEditText = v(R.id.amount)
    val errorView: TextView = v(R.id.error_view)
    /**
     * The quick-add group is found here like any other view; its own buttons are not bound by this
     * class.
     */
    val depositAmountQuickAddingButtons: AmountQuickAddingButtonGroup = v(R.id.deposit_amount_quick_adding_buttons)
    val hintView: HintView = v(R.id.hint_view)
    val next: ProgressButton = v(R.id.next)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val initMask: ComposeView = v(R.id.init_mask)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Passing the parent while not attaching lets the inflater give the root layout params for
         * that parent; the addView that follows runs only when asked, and with a null parent
         * nothing is added.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DepositBankTransferOneTimeAccountBinding =
            DepositBankTransferOneTimeAccountBinding(
                (inflater.inflate(R.layout.fragment_deposit_bank_transfer_one_time_account, parent, false) as FrameLayout)
                    .also { if (attachToParent) parent?.addView(it) }
            )
    }
}

/*
 * Inflates fragment_deposit_other_banks and resolves its nineteen child views as properties:
 * hints, a switch container, label, input and error views for bank, account number and amount, the
 * next button and the overlay masks. inflate creates the detached FrameLayout root, attaches it
 * itself when asked, then constructs the binding, whose lookups all run once at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.dorrimex.android.common_ui.widgets.CombText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_deposit_other_banks layout (the trading module's other-banks deposit page). */
class FragmentDepositOtherBanksBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Throws NullPointerException on a missing id, so construction either binds all nineteen views
     * or fails.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val swipe: SwipeRefreshLayout = v(R.id.swipe)
    val hintView: HintView = v(R.id.hint_view)
    val secondaryHintView: HintView = v(R.id.secondary_hint_view)
    val switchContainer: LinearLayout = v(R.id.switch_container)
    /**
     * Bank, account number and amount each have a label, an input and an error view, looked up in
     * that order.
     */
    val bankLabel: TextView = v(R.id.bank_label)
    val bankName: CombText = v(R.id.bank_name)
    val bankNameError: TextView = v(R.id.bank_name_error)
    val accountNumberLabel: TextView = v(R.id.account_number_label)
    val accountNumber: CombEditText = v(R.id.account_number)
    val accountNumberError: TextView = v(R.id.account_number_error)
    val amountLabel: TextView = v(R.id.amount_label)
    val amount: ClearEditText = v(R.id.amount)
    val amountError: TextView = v(R.id.amount_error)
    val next: ProgressButton = v(R.id.next)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val initMask: ComposeView = v(R.id.init_mask)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDepositOtherBanksBinding {
            // The inflater sees the parent for layout params but does not attach; the cast needs a
            // FrameLayout root.
            val root = inflater.inflate(R.layout.fragment_deposit_other_banks, parent, false) as FrameLayout
            // Attachment happens only with attachToParent true and a non-null parent; otherwise
            // the caller must add the root.
            if (attachToParent) parent?.addView(root)
            // The constructor does all lookups, so a layout missing any id fails here rather than
            // when a field is first read.
            return FragmentDepositOtherBanksBinding(root)
        }
    }
}

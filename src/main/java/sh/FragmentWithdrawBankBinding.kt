/*
 * Binds the fragment_withdraw_bank layout: a FrameLayout root and twenty-six typed child views,
 * several of them paired input and error text views, plus balance labels and mask views. Every
 * view is looked up once, during construction, through the shared helper v. inflate is the sole
 * factory: it inflates without attaching, adds the root to the parent only when asked and a parent
 * exists, then builds the binding.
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
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.dorrimex.android.common_ui.widgets.CombText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_withdraw_bank layout the trading module's bank withdraw page reads. */
class FragmentWithdrawBankBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Resolves a child by id. The non-null assertion turns a missing id into a
     * NullPointerException while the property is initialised, and a view of another class fails
     * the cast to the declared type.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val blockingMask: FrameLayout = v(R.id.blocking_mask)
    val confirmAccountHint: TextView = v(R.id.confirm_account_hint)
    val withdrawalPinHint: TextView = v(R.id.withdrawal_pin_hint)
    val switchContainer: TextView = v(R.id.switch_container)
    val bankName: CombText = v(R.id.bank_name)
    val bankNameError: TextView = v(R.id.bank_name_error)
    val accountNumber: CombEditText = v(R.id.account_number)
    val accountNumberError: TextView = v(R.id.account_number_error)
    val amountLabel: TextView = v(R.id.amount_label)
    val amountSubtitle: TextView = v(R.id.amount_subtitle)
    val amountHint: TextView = v(R.id.amount_hint)
    val amountInput: ClearEditText = v(R.id.amount_input)
    val amountError: TextView = v(R.id.amount_error)
    val next: ProgressButton = v(R.id.next)
    val whTaxDescription: TextView = v(R.id.wh_tax_description)
    val withdrawBanner: AspectRatioImageView = v(R.id.withdraw_banner)
    val withdrawableBalance: TextView = v(R.id.withdrawable_balance)
    val withdrawableBalanceLabel: TextView = v(R.id.withdrawable_balance_label)
    val withdrawableHelp: AppCompatImageView = v(R.id.withdrawable_help)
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
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWithdrawBankBinding {
            // The layout root must be a FrameLayout. attachToRoot is false, so the inflater only
            // borrows the parent's layout parameters.
            val root = inflater.inflate(R.layout.fragment_withdraw_bank, parent, false) as FrameLayout
            // Attaching happens before the constructor runs its lookups. With a null parent, the
            // root stays detached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return FragmentWithdrawBankBinding(root)
        }
    }
}

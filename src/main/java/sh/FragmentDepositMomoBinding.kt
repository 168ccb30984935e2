/*
 * Binds the fragment_deposit_momo layout: its FrameLayout root plus seventeen typed child views,
 * all looked up eagerly when the binding is built. Callers get an instance only through inflate,
 * which inflates the layout, optionally adds it to the given parent and then wraps it. Every
 * lookup uses a non-null assertion, so a layout lacking any of these ids fails at construction
 * rather than on first use.
 */
package sh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombText2
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import com.elnetia.android.widget.BubbleView
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_deposit_momo layout the trading module's mobile-money page reads. */
class FragmentDepositMomoBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Typed lookup shared by every field below; T is inferred from each property's declared type.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val momoConfirm: TextView = v(R.id.momo_confirm)
    val momoSpinner: BubbleView = v(R.id.momo_spinner)
    val momoHintText: TextView = v(R.id.momo_hint_text)
    val momoAmount: ClearEditText = v(R.id.momo_amount)
    val momoAmountError: TextView = v(R.id.momo_amount_error)
    val errorText: TextView = v(R.id.error_text)
    val channel: CombText2 = v(R.id.channel)
    val next: ProgressButton = v(R.id.next)
    val depositAmountQuickAddingButtons: AmountQuickAddingButtonGroup = v(R.id.deposit_amount_quick_adding_buttons)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val initMask: ComposeView = v(R.id.init_mask)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val initFailedMessage: TextView = v(R.id.init_failed_message)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val hintView: HintView = v(R.id.hint_view)
    val swipe: SwipeRefreshLayout = v(R.id.swipe)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDepositMomoBinding {
            // Passing the parent while keeping attachToRoot false lets the inflater build layout
            // parameters from the parent without adding the view. The cast throws
            // ClassCastException if the layout root is not a FrameLayout.
            val root = inflater.inflate(R.layout.fragment_deposit_momo, parent, false) as FrameLayout
            // The root is added before the binding is built, so a lookup failure in the
            // constructor leaves the view already attached to the parent.
            if (attachToParent) parent?.addView(root)
            return FragmentDepositMomoBinding(root)
        }
    }
}

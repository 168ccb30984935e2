/*
 * Exposes each view of a deposit page layout as a typed property, looked up once when the binding
 * is built. The companion inflate creates the layout, optionally attaches it, and passes the
 * FrameLayout root to the private constructor. The constructor's property initialisers then run in
 * declaration order, each resolving one id under that root. A missing id stops construction with
 * an exception, so any binding that exists holds all of its views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.ProgressButton
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_deposit_sporty_bank layout. */
class FragmentDepositSportyBankBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Looks up id under the root. T comes from the property being initialised, so a view of
     * another class fails with ClassCastException at that assignment, and an absent id fails with
     * NullPointerException from the !!.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val swipe: SwipeRefreshLayout = v(R.id.swipe)
    val bankNameText: TextView = v(R.id.bank_name_text)
    val instructionIcon: ImageView = v(R.id.instruction_icon)
    val accountNumberText: TextView = v(R.id.account_number_text)
    val waitingText: TextView = v(R.id.waiting_text)
    val waitingHint: TextView = v(R.id.waiting_hint)
    val userNameText: TextView = v(R.id.user_name_text)
    val retryBtn: ProgressButton = v(R.id.retry_btn)
    val hintViewAccount: HintView = v(R.id.hint_view_account)
    val instructionButton: TextView = v(R.id.instruction_button)
    val verifyingContainer: LinearLayout = v(R.id.verifying_container)
    val accountLabel: TextView = v(R.id.account_label)
    val optionalLabel: TextView = v(R.id.optional_label)
    val accountInput: ClearEditText = v(R.id.account_input)
    val accountError: TextView = v(R.id.account_error)
    val agreeCheckBox: CheckBox = v(R.id.agree_check_box)
    val termsText: TextView = v(R.id.terms_text)
    val verifyBtn: ProgressButton = v(R.id.verify_btn)
    val instructionLink: TextView = v(R.id.instruction_link)
    val hintViewNotice: HintView = v(R.id.hint_view_notice)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val overlayContainer: FrameLayout = v(R.id.overlay_container)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val initMask: ComposeView = v(R.id.init_mask)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates with attachToParent false so the parent only supplies layout parameters, then
         * adds the root itself when asked. A null parent with attachToParent true skips the add
         * without error and leaves the root detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDepositSportyBankBinding =
            FragmentDepositSportyBankBinding(
                (inflater.inflate(R.layout.fragment_deposit_sporty_bank, parent, false) as FrameLayout)
                    .also { if (attachToParent) parent?.addView(it) }
            )
    }
}

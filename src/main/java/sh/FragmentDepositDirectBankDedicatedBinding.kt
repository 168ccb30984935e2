/*
 * Wraps the inflated fragment_deposit_direct_bank_dedicated tree and resolves nine of its child
 * views once, when the binding is built, so callers read typed fields instead of searching the
 * tree. The companion inflate creates the root, builds the binding, and only then attaches the
 * root to the parent when asked.
 */
package sh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_deposit_direct_bank_dedicated layout. */
class FragmentDepositDirectBankDedicatedBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Finds a descendant by id and casts it to the field's declared type. A missing id throws
     * NullPointerException, and a view of another class fails the cast while that field is
     * initialised.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val bankLogo: ImageView = v(R.id.bank_logo)
    val subTitle: TextView = v(R.id.sub_title)
    val content: TextView = v(R.id.content)
    val hintView: HintView = v(R.id.hint_view)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val initMask: ComposeView = v(R.id.init_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates with attachToRoot false, so the parent only supplies layout parameters. With a
         * null parent, attachToParent true attaches nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDepositDirectBankDedicatedBinding =
            FragmentDepositDirectBankDedicatedBinding(
                inflater.inflate(R.layout.fragment_deposit_direct_bank_dedicated, parent, false) as FrameLayout
            ).also { if (attachToParent) parent?.addView(it.root) }
    }
}

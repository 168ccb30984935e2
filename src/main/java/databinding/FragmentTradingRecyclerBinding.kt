/*
 * Exposes the views of a list page with its loading, failure and blocking masks, each resolved by
 * id in the constructor through v. Property initialisers run in declaration order, so a missing id
 * throws during construction and no partly bound object is ever returned.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView

/** The views of the fragment_trading_recycler layout. */
class FragmentTradingRecyclerBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * The !! turns an absent id into a NullPointerException. The type comes from the property that
     * receives the view.
     */
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val initMask: ComposeView = v(R.id.init_mask)
    val initFailedMask: LoadingViewNew = v(R.id.init_failed_mask)
    val loadingMask: LoadingViewNew = v(R.id.loading_mask)
    val antiInteractionMask: FrameLayout = v(R.id.anti_interaction_mask)
    val descriptionListView: SimpleDescriptionListView = v(R.id.description_list_view)
    val recyclerView: RecyclerView = v(R.id.recycler_view)
    val hintView: HintView = v(R.id.hint_view)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * parent?.addView makes attachToParent a no-op when parent is null, so the root stays
         * detached without any error.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTradingRecyclerBinding =
            FragmentTradingRecyclerBinding(
                (inflater.inflate(R.layout.fragment_trading_recycler, parent, false) as FrameLayout)
                    .also { if (attachToParent) parent?.addView(it) }
            )
    }
}

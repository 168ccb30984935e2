/*
 * Inflates the spm_fragment_notification_list layout and looks up its views by id, grouping the
 * toolbar's children and the error view's children into nested bindings. Every property is read in
 * declaration order while the object is built. The non-null assertion on each lookup throws
 * NullPointerException at the first id not found, so a binding exists only when all views were
 * found. inflate in the companion is the only way to build one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_fragment_notification_list layout: the bar, the reminders switch and the reminded programmes. */
class SpmFragmentNotificationListBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * The toolbar binding looks up its own views inside the view with this id, not across the
     * whole layout.
     */
    val toolbar: ToolbarBinding = ToolbarBinding(rootView.findViewById(R.id.my_programs_toolbar)!!)
    val programTitleBar: ConstraintLayout = rootView.findViewById(R.id.my_programs_title_bar)!!
    val toggleButton: ToggleButton = rootView.findViewById(R.id.my_programs_toggle)!!
    val swipeToRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.my_programs_swipe_refresh)!!
    val recyclerView: RecyclerView = rootView.findViewById(R.id.my_programs_list)!!
    val listLoadingView: FragmentTvBinding.RootBinding = FragmentTvBinding.RootBinding(rootView.findViewById(R.id.my_programs_loading)!!)
    val listErrorView: ErrorBinding = ErrorBinding(rootView.findViewById(R.id.my_programs_error)!!)

    /**
     * Returns the root as a LinearLayout, a narrower return type than the View that ViewBinding
     * declares.
     */
    override fun getRoot(): LinearLayout = rootView

    /** The page's bar: back, title, divider, primary action, close. */
    class ToolbarBinding(private val rootView: View) : ViewBinding {
        val backButton: View = rootView.findViewById(R.id.my_programs_back)!!
        val titleText: TextView = rootView.findViewById(R.id.my_programs_title)!!
        val primaryAction: View = rootView.findViewById(R.id.my_programs_primary_action)!!
        val closeButton: View = rootView.findViewById(R.id.my_programs_close)!!
        val dividerLine: View = rootView.findViewById(R.id.my_programs_divider)!!
        override fun getRoot(): View = rootView
    }

    /** The view shown in place of the list: its message. */
    class ErrorBinding(private val rootView: View) : ViewBinding {
        val emptyText: TextView = rootView.findViewById(R.id.my_programs_error_text)!!
        override fun getRoot(): View = rootView
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SpmFragmentNotificationListBinding {
            // Inflated with attachToRoot false, so the parent only supplies layout params;
            // attaching is left to the next line, and the cast throws ClassCastException if the
            // root is not a LinearLayout.
            val root = inflater.inflate(R.layout.spm_fragment_notification_list, parent, false) as LinearLayout
            // With attach true but a null parent, the root stays detached and no error is raised.
            if (attach) parent?.addView(root)
            return SpmFragmentNotificationListBinding(root)
        }
    }
}

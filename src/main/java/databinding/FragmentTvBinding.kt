/*
 * Binds the TV page's views once, in the order the properties are declared. Each lookup is made
 * under the LinearLayout root and fails with NullPointerException when its id is absent. Three
 * nested views are wrapped in small ViewBinding objects: two expose only their root, and the video
 * error view also resolves its message text. inflate builds the layout and hands its root to the
 * private constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.tabs.TabLayout

/** The views of the spm_fragment_tv layout: the player, what is on now, the days and the programme list. */
class FragmentTvBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val playerView: StyledPlayerView = rootView.findViewById(R.id.tv_player_view)!!
    /**
     * The message is looked up under the error view itself, not the whole page, so its id must sit
     * inside tv_video_error.
     */
    val videoErrorView: ErrorBinding = ErrorBinding(rootView.findViewById(R.id.tv_video_error)!!)
    val fullscreenLoading: RootBinding = RootBinding(rootView.findViewById(R.id.tv_fullscreen_loading)!!)
    val onNow: TextView = rootView.findViewById(R.id.tv_on_now)!!
    val castingProgram: TextView = rootView.findViewById(R.id.tv_casting_program)!!
    val helpButton: View = rootView.findViewById(R.id.tv_help_button)!!
    val todayButton: View = rootView.findViewById(R.id.tv_today_button)!!
    val myProgramsButton: View = rootView.findViewById(R.id.tv_my_programs_button)!!
    val dateTabLayout: TabLayout = rootView.findViewById(R.id.tv_date_tabs)!!
    val dateTabBottomDivider: View = rootView.findViewById(R.id.tv_date_tab_divider)!!
    val swipeToRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.tv_swipe_refresh)!!
    val recyclerView: RecyclerView = rootView.findViewById(R.id.tv_program_list)!!
    val listLoadingView: RootBinding = RootBinding(rootView.findViewById(R.id.tv_list_loading)!!)
    /**
     * Wraps the view with id tv_list_empty; the property name and the id differ.
     */
    val listErrorView: RootBinding = RootBinding(rootView.findViewById(R.id.tv_list_empty)!!)

    override fun getRoot(): LinearLayout = rootView

    /** A nested view whose code reads only its root. */
    class RootBinding(private val rootView: View) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    /** The player's error view: its message. */
    class ErrorBinding(private val rootView: View) : ViewBinding {
        /**
         * Resolved when the ErrorBinding is constructed, so a missing message view also fails
         * construction of the outer binding.
         */
        val errorMessage: TextView = rootView.findViewById(R.id.tv_error_message)!!
        override fun getRoot(): View = rootView
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentTvBinding {
            val root = inflater.inflate(R.layout.spm_fragment_tv, parent, false) as LinearLayout
            // With attach true and a null parent, the add is skipped and the root stays detached.
            if (attach) parent?.addView(root)
            return FragmentTvBinding(root)
        }
    }
}

/*
 * inflate builds the layout and wraps its root. The constructor looks up every view at once, and
 * each !! throws if an id is absent from the layout. The action bar's own views are looked up
 * inside its included view.
 */
package com.dorrimex.android.sportyfm.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.elnetia.android.gp.R
import com.google.android.material.tabs.TabLayout

/** The views of the spm_fragment_sporty_media_host layout: the action bar, the TV/News tabs and their pager. */
class FragmentSportyMediaHostBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val actionBarContainer: ActionBarBinding = ActionBarBinding(rootView.findViewById(R.id.media_action_bar)!!)
    val mediaTabLayout: TabLayout = rootView.findViewById(R.id.media_tab_layout)!!
    val viewPager: ViewPager2 = rootView.findViewById(R.id.media_view_pager)!!

    override fun getRoot(): LinearLayout = rootView

    /** The action bar: back, title, primary action, close. */
    class ActionBarBinding(private val rootView: View) : ViewBinding {
        /**
         * The bar's root itself, the same view getRoot returns.
         */
        val actionBarContainer: View = rootView
        val backButton: View = rootView.findViewById(R.id.media_back_button)!!
        val titleView: TextView = rootView.findViewById(R.id.media_title)!!
        val primaryAction: View = rootView.findViewById(R.id.media_primary_action)!!
        val closeButton: View = rootView.findViewById(R.id.media_close_button)!!
        override fun getRoot(): View = rootView
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentSportyMediaHostBinding {
            // Inflating with attachToRoot false returns the inflated root itself, which the cast
            // needs to be a LinearLayout.
            val root = inflater.inflate(R.layout.spm_fragment_sporty_media_host, parent, false) as LinearLayout
            // With a null parent, nothing is added even when attach is true.
            if (attach) parent?.addView(root)
            return FragmentSportyMediaHostBinding(root)
        }
    }
}

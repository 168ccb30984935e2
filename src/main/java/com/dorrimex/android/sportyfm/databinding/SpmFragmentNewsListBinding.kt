/*
 * bind wraps an inflated view, casting it to LinearLayout and looking up each view at once.
 * inflate inflates the layout unattached, adds it to the parent when asked, then binds it. The
 * nested wrappers search only inside their own roots.
 */
package com.dorrimex.android.sportyfm.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R
import com.google.android.material.tabs.TabLayout

/** The views of the spm_fragment_news_list layout: category tabs, the list, its loading and empty views. */
class SpmFragmentNewsListBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val tabs: TabLayout = rootView.findViewById(R.id.news_category_tabs)!!
    val swipeToRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.news_swipe_refresh)!!
    val recycler: RecyclerView = rootView.findViewById(R.id.news_recycler)!!
    /**
     * SimpleRootBinding is shared with the detail bindings' loading views.
     */
    val listLoadingView: SimpleRootBinding = SimpleRootBinding(rootView.findViewById(R.id.news_list_loading)!!)
    val empty: EmptyViewBinding = EmptyViewBinding(rootView.findViewById(R.id.news_empty)!!)

    override fun getRoot(): LinearLayout = rootView

    /** A nested view whose code reads only its root. */
    class SimpleRootBinding(private val rootView: View) : ViewBinding {
        /**
         * Exposes only the root; it looks nothing up.
         */
        override fun getRoot(): View = rootView
    }

    /** The empty view: its message. */
    class EmptyViewBinding(private val rootView: View) : ViewBinding {
        /**
         * Searched only inside the empty view.
         */
        val title: android.widget.TextView = rootView.findViewById(R.id.news_empty_title)!!
        override fun getRoot(): View = rootView
    }

    companion object {
        @JvmStatic
        fun bind(view: View): SpmFragmentNewsListBinding = SpmFragmentNewsListBinding(view as LinearLayout)

        /**
         * The view is added to the parent before bind runs; with a null parent, nothing is added.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SpmFragmentNewsListBinding =
            bind(inflater.inflate(R.layout.spm_fragment_news_list, parent, false).also { if (attach) parent?.addView(it) })
    }
}

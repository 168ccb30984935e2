/*
 * bind wraps a view that is already inflated. The cast throws unless that view is a LinearLayout,
 * and every !! lookup throws if its id is absent. The toolbar and info panel look up their
 * children inside their own roots, and the loading view reuses the list binding's root-only
 * wrapper.
 */
package com.dorrimex.android.sportyfm.databinding

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_fragment_news_detail layout: the bar, the picture, headline, by-line, tags, body, related articles. */
class SpmFragmentNewsDetailBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val toolbar: ToolbarBinding = ToolbarBinding(rootView.findViewById(R.id.news_detail_toolbar)!!)
    val avatar: ImageView = rootView.findViewById(R.id.news_detail_image)!!
    val overlayImage: ImageView = rootView.findViewById(R.id.news_detail_overlay_image)!!
    /**
     * icon holds the share view.
     */
    val icon: View = rootView.findViewById(R.id.news_detail_share)!!
    /**
     * subtitle, title and emptyText hold the headline, by-line and tags views in that order, going
     * by their ids.
     */
    val subtitle: TextView = rootView.findViewById(R.id.news_detail_headline)!!
    val title: TextView = rootView.findViewById(R.id.news_detail_by_line)!!
    val emptyText: TextView = rootView.findViewById(R.id.news_detail_tags)!!
    val webviewArticle: WebView = rootView.findViewById(R.id.news_detail_body)!!
    val rvRecommendArticles: RecyclerView = rootView.findViewById(R.id.news_detail_related)!!
    val bottomSpacer: View = rootView.findViewById(R.id.news_detail_bottom_spacer)!!
    val infoPanel: InfoBinding = InfoBinding(rootView.findViewById(R.id.news_detail_info)!!)
    /**
     * Only its root is exposed.
     */
    val detailLoadingView: SpmFragmentNewsListBinding.SimpleRootBinding =
        SpmFragmentNewsListBinding.SimpleRootBinding(rootView.findViewById(R.id.news_detail_loading)!!)

    override fun getRoot(): LinearLayout = rootView

    /** The page's bar: back, title, close. */
    class ToolbarBinding(private val rootView: View) : ViewBinding {
        /**
         * The toolbar's root itself, the same view getRoot returns.
         */
        val background: View = rootView
        val backButton: View = rootView.findViewById(R.id.news_detail_back)!!
        val titleText: TextView = rootView.findViewById(R.id.news_detail_title)!!
        val closeButton: View = rootView.findViewById(R.id.news_detail_close)!!
        override fun getRoot(): View = rootView
    }

    /** The panel that tells the page could not be shown. */
    class InfoBinding(private val rootView: View) : ViewBinding {
        /**
         * Looked up inside the info panel, not the whole page.
         */
        val title: TextView = rootView.findViewById(R.id.news_detail_info_text)!!
        override fun getRoot(): View = rootView
    }

    companion object {
        @JvmStatic
        fun bind(view: View): SpmFragmentNewsDetailBinding = SpmFragmentNewsDetailBinding(view as LinearLayout)
    }
}

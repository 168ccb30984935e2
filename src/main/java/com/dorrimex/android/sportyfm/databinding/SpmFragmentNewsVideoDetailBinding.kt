/*
 * bind casts the view to LinearLayout and looks up every view at once, and each !! throws on a
 * missing id. The video page has a StyledPlayerView where the article page has its image. One
 * ErrorBinding class serves two panels by taking the id of its text view. The toolbar and loading
 * view follow the article page's pattern.
 */
package com.dorrimex.android.sportyfm.databinding

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R
import com.google.android.exoplayer2.ui.StyledPlayerView

/** The views of the spm_fragment_news_video_detail layout: the bar, the video, headline, by-line, tags, body, related articles. */
class SpmFragmentNewsVideoDetailBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val toolbar: ToolbarBinding = ToolbarBinding(rootView.findViewById(R.id.news_video_toolbar)!!)
    val playerView: StyledPlayerView = rootView.findViewById(R.id.news_video_player)!!
    /**
     * The text id is searched inside the error panel, so both panels can use one class.
     */
    val videoErrorView: ErrorBinding = ErrorBinding(rootView.findViewById(R.id.news_video_error)!!, R.id.news_video_error_text)
    val icon: View = rootView.findViewById(R.id.news_video_share)!!
    val subtitle: TextView = rootView.findViewById(R.id.news_video_headline)!!
    /**
     * subtitle, title and emptyText hold the headline, by-line and tags views, going by their ids.
     */
    val title: TextView = rootView.findViewById(R.id.news_video_by_line)!!
    val emptyText: TextView = rootView.findViewById(R.id.news_video_tags)!!
    val webviewArticle: WebView = rootView.findViewById(R.id.news_video_body)!!
    val rvRecommendArticles: RecyclerView = rootView.findViewById(R.id.news_video_related)!!
    val bottomSpacer: View = rootView.findViewById(R.id.news_video_bottom_spacer)!!
    /**
     * Same class as videoErrorView, with the info panel's text id.
     */
    val infoPanel: ErrorBinding = ErrorBinding(rootView.findViewById(R.id.news_video_info)!!, R.id.news_video_info_text)
    val detailLoadingView: SpmFragmentNewsListBinding.SimpleRootBinding =
        SpmFragmentNewsListBinding.SimpleRootBinding(rootView.findViewById(R.id.news_video_loading)!!)

    override fun getRoot(): LinearLayout = rootView

    /** The page's bar: back, title, close. */
    class ToolbarBinding(private val rootView: View) : ViewBinding {
        /**
         * The toolbar's root itself.
         */
        val headerView: View = rootView
        val backButton: View = rootView.findViewById(R.id.news_video_back)!!
        val titleText: TextView = rootView.findViewById(R.id.news_video_title)!!
        val closeButton: View = rootView.findViewById(R.id.news_video_close)!!
        override fun getRoot(): View = rootView
    }

    /** A panel with a message. */
    class ErrorBinding(private val rootView: View, textId: Int) : ViewBinding {
        /**
         * textId must name a view inside this panel, or the !! throws.
         */
        val errorText: TextView = rootView.findViewById(textId)!!
        override fun getRoot(): View = rootView
    }

    companion object {
        @JvmStatic
        fun bind(view: View): SpmFragmentNewsVideoDetailBinding = SpmFragmentNewsVideoDetailBinding(view as LinearLayout)
    }
}

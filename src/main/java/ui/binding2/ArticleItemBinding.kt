/*
 * Wraps a LinearLayout-rooted article row and looks up its six child views once, when the binding
 * is made; bind wraps a view already inflated, and inflate builds one first. Each lookup is
 * non-null asserted, so a layout missing one of the ids throws NullPointerException at bind time.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_news_article_item layout. */
class ArticleItemBinding private constructor(private val rootView: android.widget.LinearLayout) : ViewBinding {
    val articleHeadline: android.widget.TextView = rootView.findViewById(R.id.article_headline)!!
    val articleTime: android.widget.TextView = rootView.findViewById(R.id.article_time)!!
    val articleType: android.widget.TextView = rootView.findViewById(R.id.article_tag)!!
    val articleBackground: android.widget.ImageView = rootView.findViewById(R.id.article_background)!!
    val articleImage: android.widget.ImageView = rootView.findViewById(R.id.article_image)!!
    val videoIcon: android.widget.ImageView = rootView.findViewById(R.id.article_video_icon)!!

    // The related-article rows read the same views under these names.
    val headline get() = articleHeadline
    val publishTime get() = articleTime
    val backgroundImage get() = articleBackground
    val playIcon get() = videoIcon

    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ArticleItemBinding = ArticleItemBinding(view as android.widget.LinearLayout)

        /**
         * The view is inflated detached, so it is the layout's own root, and is added to parent
         * afterwards only when attach is true and parent is not null.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ArticleItemBinding =
            bind(inflater.inflate(R.layout.spm_news_article_item, parent, false).also { if (attach) parent?.addView(it) })
    }
}

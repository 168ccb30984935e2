/*
 * Binds the FrameLayout-rooted hero article card, finding its four text views and three image
 * views once when made. bind fails the cast for any other root type, and each non-null assertion
 * throws if the layout lacks that id.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_news_hero_article layout. */
class HeroArticleBinding private constructor(private val rootView: android.widget.FrameLayout) : ViewBinding {
    val headline: android.widget.TextView = rootView.findViewById(R.id.hero_headline)!!
    val articleContent: android.widget.TextView = rootView.findViewById(R.id.hero_content)!!
    val publishTime: android.widget.TextView = rootView.findViewById(R.id.hero_publish_time)!!
    val articleType: android.widget.TextView = rootView.findViewById(R.id.hero_tag)!!
    val backgroundImage: android.widget.ImageView = rootView.findViewById(R.id.hero_background)!!
    val articlePreviewImage: android.widget.ImageView = rootView.findViewById(R.id.hero_preview)!!
    val playIcon: android.widget.ImageView = rootView.findViewById(R.id.hero_play_icon)!!

    override fun getRoot(): android.widget.FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): HeroArticleBinding = HeroArticleBinding(view as android.widget.FrameLayout)

        /**
         * Inflates detached, so the returned root is the card itself, then adds it to parent only
         * if attach is true and parent is not null.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): HeroArticleBinding =
            bind(inflater.inflate(R.layout.spm_news_hero_article, parent, false).also { if (attach) parent?.addView(it) })
    }
}

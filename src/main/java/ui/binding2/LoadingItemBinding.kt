/*
 * Wraps the spm_news_loading_item layout as a ViewBinding whose only exposed view is its root
 * FrameLayout; inflate builds the view and hands it to bind.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_news_loading_item layout. */
class LoadingItemBinding private constructor(private val rootView: android.widget.FrameLayout) : ViewBinding {

    override fun getRoot(): android.widget.FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LoadingItemBinding = LoadingItemBinding(view as android.widget.FrameLayout)

        /**
         * The layout is inflated unattached so the parent still supplies its layout params; the
         * view is then added by hand only when attach is true and parent is not null.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): LoadingItemBinding =
            bind(inflater.inflate(R.layout.spm_news_loading_item, parent, false).also { if (attach) parent?.addView(it) })
    }
}

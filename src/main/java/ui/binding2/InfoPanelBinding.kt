/*
 * Binds the category tab layout: a FrameLayout root holding one title text view, found once when
 * the binding is made. The root cast in bind and the non-null assertion on title fail at once if
 * the layout differs.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_news_category_tab layout. */
class InfoPanelBinding private constructor(private val rootView: android.widget.FrameLayout) : ViewBinding {
    val title: android.widget.TextView = rootView.findViewById(R.id.title)!!

    override fun getRoot(): android.widget.FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): InfoPanelBinding = InfoPanelBinding(view as android.widget.FrameLayout)

        /**
         * Passing attach with a null parent inflates the view but adds it nowhere.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): InfoPanelBinding =
            bind(inflater.inflate(R.layout.spm_news_category_tab, parent, false).also { if (attach) parent?.addView(it) })
    }
}

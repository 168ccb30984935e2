/*
 * Binds the divider layout, which has no child views to look up, so the binding holds just its
 * root. bind accepts any view; inflate builds it detached and adds it to parent when attach is set
 * and parent is not null.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_news_divider layout. */
class DividerBinding private constructor(private val rootView: android.view.View) : ViewBinding {

    override fun getRoot(): android.view.View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DividerBinding = DividerBinding(view as android.view.View)

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): DividerBinding =
            bind(inflater.inflate(R.layout.spm_news_divider, parent, false).also { if (attach) parent?.addView(it) })
    }
}

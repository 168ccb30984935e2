/*
 * Wraps the spm_tv_placeholder layout, exposing only the root FrameLayout; inflate inflates the
 * layout and bind wraps the result.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_tv_placeholder layout. */
class PlaceholderItemBinding private constructor(private val rootView: android.widget.FrameLayout) : ViewBinding {

    override fun getRoot(): android.widget.FrameLayout = rootView

    companion object {
        /**
         * The cast throws ClassCastException for any root view that is not a FrameLayout.
         */
        @JvmStatic
        fun bind(view: View): PlaceholderItemBinding = PlaceholderItemBinding(view as android.widget.FrameLayout)

        /**
         * Inflation never attaches by itself; when attach is true the view is added to parent
         * afterwards, and with a null parent nothing is added.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): PlaceholderItemBinding =
            bind(inflater.inflate(R.layout.spm_tv_placeholder, parent, false).also { if (attach) parent?.addView(it) })
    }
}

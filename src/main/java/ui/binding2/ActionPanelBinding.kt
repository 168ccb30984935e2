package ui.binding2

import android.view.View
import androidx.viewbinding.ViewBinding

/** The action panel included in a collapsing layout. */
class ActionPanelBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ActionPanelBinding = ActionPanelBinding(view)
    }
}

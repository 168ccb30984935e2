package app.callback

import android.view.View
import app.resources.misc.LayoutIds
import ui.binding2.DividerBinding

/**
 * a divider between list items
 */
class DividerItem : ls.a_2<DividerBinding>() {

    /**
     * The divider carries no item data, so nothing is set here.
     */
    override fun t(binding: DividerBinding, position: Int) {

    }

    override fun j(): Int {
        return LayoutIds.DIVIDER
    }

    override fun w(view: View): DividerBinding {
        return DividerBinding.bind(view)
    }
}

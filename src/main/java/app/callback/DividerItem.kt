/*
 * Supplies a list row that only inflates the divider layout and binds it; it holds no item data.
 */
package app.callback

import android.view.View
import app.resources.misc.LayoutIds
import ui.binding2.DividerBinding

/**
 * a divider between list items
 */
class DividerItem : com.xwray.groupie.viewbinding.BindableItem<DividerBinding>() {

    /**
     * Left empty because the divider has nothing per item to show.
     */
    override fun bind(binding: DividerBinding, position: Int) {

    }

    override fun getLayout(): Int {
        return LayoutIds.DIVIDER
    }

    override fun initializeViewBinding(view: View): DividerBinding {
        return DividerBinding.bind(view)
    }
}

/*
 * Provides a data-free list row: Groupie inflates the placeholder layout, wraps it in its
 * generated binding, and bind leaves every view exactly as the layout defines it.
 */
package app.callback

import android.view.View
import app.resources.misc.LayoutIds
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding2.PlaceholderItemBinding

class PlaceholderItem : BindableItem<PlaceholderItemBinding>() {
    override fun getLayout(): Int = LayoutIds.placeholderItem

    override fun bind(viewBinding: PlaceholderItemBinding, position: Int) {
        // No implementation needed
    }

    override fun initializeViewBinding(view: View): PlaceholderItemBinding =
        PlaceholderItemBinding.bind(view)
}

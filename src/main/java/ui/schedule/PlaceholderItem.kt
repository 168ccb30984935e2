/*
 * Supplies an empty list row. It inflates the placeholder layout and binds nothing, so the row
 * shows only what that layout defines.
 */
package ui.schedule

import android.view.View
import app.resources.misc.LayoutIds
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding2.PlaceholderBinding

class PlaceholderItem : BindableItem<PlaceholderBinding>(){

    override fun getLayout(): Int {
        return LayoutIds.placeholderItem
    }


    override fun bind(viewBinding: PlaceholderBinding, position: Int) {

    }
    override fun initializeViewBinding(view: View): PlaceholderBinding {
        return PlaceholderBinding.bind(view)
    }
}

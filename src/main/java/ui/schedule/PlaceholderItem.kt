package ui.schedule

import android.view.View
import app.resources.misc.LayoutIds
import ls.a_2
import ui.binding2.PlaceholderBinding

class PlaceholderItem : a_2<PlaceholderBinding>(){

    override fun j(): Int {
        return LayoutIds.placeholderItem
    }


    /**
     * Nothing is bound here; the row shows its layout exactly as inflated.
     */
    override fun t(viewBinding: PlaceholderBinding, position: Int) {

    }
    override fun w(view: View): PlaceholderBinding {
        return PlaceholderBinding.bind(view)
    }
}

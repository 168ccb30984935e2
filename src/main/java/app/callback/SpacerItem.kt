package app.callback

import android.view.View
import app.resources.misc.LayoutIds
import ui.binding2.ContentFrameBinding

/**
 * a spacer between list items
 */
class SpacerItem :
    ls.a_2<ContentFrameBinding>() {

    /**
     * The spacer shows no item data, so nothing is set per position.
     */
    override fun t(binding: ContentFrameBinding, position: Int) {

    }

    override fun j(): Int {
        return LayoutIds.SPACER
    }

    override fun w(view: View): ContentFrameBinding {
        return ContentFrameBinding.bind(view)
    }
}

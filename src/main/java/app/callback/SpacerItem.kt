/*
 * Supplies a list row that inflates the spacer layout and binds nothing, so it only adds space
 * between items.
 */
package app.callback

import android.view.View
import app.resources.misc.LayoutIds
import ui.binding2.ContentFrameBinding

/**
 * a spacer between list items
 */
class SpacerItem :
    com.xwray.groupie.viewbinding.BindableItem<ContentFrameBinding>() {

    /**
     * Left empty because the spacer has no data to bind.
     */
    override fun bind(binding: ContentFrameBinding, position: Int) {

    }

    override fun getLayout(): Int {
        return LayoutIds.SPACER
    }

    override fun initializeViewBinding(view: View): ContentFrameBinding {
        return ContentFrameBinding.bind(view)
    }
}

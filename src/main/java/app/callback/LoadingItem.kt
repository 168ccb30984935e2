/*
 * Provides a list row that inflates the loading layout and binds no data, so the row shows only
 * what that layout itself contains.
 */
package app.callback

import android.view.View
import app.resources.misc.LayoutIds
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding2.LoadingItemBinding

class LoadingItem : BindableItem<LoadingItemBinding>() {
    override fun getLayout(): Int = LayoutIds.loadingItem


    override fun bind(viewBinding: LoadingItemBinding, position: Int) {
    }

    override fun initializeViewBinding(view: View): LoadingItemBinding {
        return LoadingItemBinding.bind(view)
    }
}

package adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie row bound through its view binding: the row names its layout, makes its binding from
 * the inflated view and fills it.
 */
abstract class BindingItem<T : ViewBinding> : BindableItem<T>() {
    abstract fun getLayoutId(): Int

    abstract fun createBinding(view: View): T

    abstract fun bindViewBinding(viewBinding: T, position: Int)

    override fun getLayout(): Int = getLayoutId()

    override fun initializeViewBinding(view: View): T = createBinding(view)

    override fun bind(viewBinding: T, position: Int) = bindViewBinding(viewBinding, position)
}

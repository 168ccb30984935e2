/*
 * Base RecyclerView holder around a data-binding object; subclasses fill the binding in onBind,
 * and bind then applies it immediately.
 */
package app.dialog2

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<T:ViewDataBinding, I> (
    private val binding: T
) : RecyclerView.ViewHolder(binding.root) {
    protected fun getBinding(): T = binding
    protected abstract fun onBind(item: I)
    fun bind(item: I) {
        onBind(item)
        binding.executePendingBindings()
    }
}

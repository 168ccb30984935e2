/*
 * DiffUtil callback that judges both identity and content by comparing one extracted value with
 * equals, so two items with the same value count as the same unchanged item.
 */
package app.dialog2

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class FieldDiffCallback<T : Any>(private val fieldExtractor: (T) -> Any?) : DiffUtil.ItemCallback<T>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        fieldExtractor(oldItem) == fieldExtractor(newItem)

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        fieldExtractor(oldItem) == fieldExtractor(newItem)

}

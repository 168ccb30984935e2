/*
 * Binds one multi-select filter entry to a row whose root view is a check box, and reports taps on
 * it to the owner. bind stores the item id in the view tag, and the click listener set once in
 * init reads that tag with the box's current checked state and passes both to onItemChecked.
 * Styling is applied once per holder, not on every bind.
 */
package filter.multiselect

import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiSelectItemBinding
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.data.galvovio.MultiSelectFilterItem
import com.elnetia.android.gp.R

class FilterItemViewHolder(
        private val binding: MultiSelectItemBinding,
        private val onItemChecked: (String, Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.run {
                // apply check box style
                applyCheckBoxStyle(this)
                // A check box toggles itself before its click listener runs, so the state read
                // afterwards is the new state.
                setOnClickListener {
                    onCheckChanged(this, it)
                }
            }
        }

        /**
         * Nothing is reported when the tag is not a String, for example before bind has set an id.
         */
        private fun onCheckChanged(checkBox: CheckBox, view: View) {
            (view.tag as? String)?.let {
                onItemChecked(it, checkBox.isChecked)
            }
        }

        private fun applyCheckBoxStyle(box: CheckBox) {
            val drawable = ContextCompat.getDrawable(box.context, R.drawable.cmn_check_box_selector)
            val size = box.resources.getDimensionPixelSize(R.dimen.check_box_size)
            // setCompoundDrawables uses the bounds as given, so the drawable gets an explicit
            // square of check_box_size pixels; a null drawable leaves the row with no left icon.
            drawable?.setBounds(0, 0, size, size)
            box.setCompoundDrawables(drawable, null, null, null)
        }

        fun bind(item: MultiSelectFilterItem) {
            binding.root.run {
                // The tag carries the id that onCheckChanged later sends back to onItemChecked.
                tag = item.id
                text = item.name.resolve(context)
                isChecked = item.isSelected
                isEnabled = item.isEnable
            }
        }
    }

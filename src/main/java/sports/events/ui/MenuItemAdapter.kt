/*
 * Adapts a list of labels to an AdapterView, one TextView per position. The adapter keeps its own
 * copy of the labels, replaces it wholesale in updateItems, and reports taps to an optional
 * listener.
 */
package sports.events.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.elnetia.android.gp.R

/**
 * The cells of a sports-menu grid: one label each; a tap reports the cell's position and label.
 */
class MenuItemAdapter(private val context: Context, items: List<String>) : BaseAdapter() {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: String)
    }

    /**
     * This is a copy, so later changes to the caller's list show only after updateItems.
     */
    private val items = ArrayList(items)
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun updateItems(items: List<String>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): String = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled TextView; otherwise it inflates p10menu_menu_item, whose root must be
        // a TextView.
        val view = convertView as? TextView
            ?: LayoutInflater.from(context).inflate(R.layout.p10menu_menu_item, parent, false) as TextView
        val item = items[position]
        view.text = item
        // The listener is set on every bind, so a recycled view reports its current position and
        // label. The listener is read at tap time, so one set later still applies, and with none,
        // taps do nothing.
        view.setOnClickListener { listener?.onItemClick(position, item) }
        return view
    }
}

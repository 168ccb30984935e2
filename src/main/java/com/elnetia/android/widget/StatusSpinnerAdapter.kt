/*
 * Shows a list of DepositMethod entries as rows with a label and an icon, and reports row taps
 * through OnStatusClickListener. setData replaces the held list and triggers a full rebind.
 * onBindViewHolder then passes each item and the constructor's listener to StatusViewHolder, which
 * inflates the row layout, fills it from the item's title and icon resources, and forwards clicks
 * to the listener it holds.
 */
package com.elnetia.android.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.gp.R
import app.deposit2.DepositMethod

class StatusSpinnerAdapter(
    private val onItemClickListener: OnStatusClickListener,
) : RecyclerView.Adapter<StatusSpinnerAdapter.StatusViewHolder>() {
    /**
     * The adapter keeps its own copy of the rows. setData clears and refills it, so later changes
     * to the caller's list are not shown until setData runs again.
     */
    private val items: MutableList<DepositMethod> = mutableListOf()
    private var clickListener: OnStatusClickListener? = null

    override fun getItemCount(): Int = items.size

    fun setData(items: List<DepositMethod>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: StatusViewHolder,
        position: Int,
    ) {
        // Bind passes the constructor's listener, which replaces whatever setListener stored when
        // the holder was created. A bound row therefore reports its clicks to onItemClickListener.
        holder.bind(items[position], onItemClickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): StatusViewHolder =
        StatusViewHolder(parent).apply {
            this.setListener(clickListener)
        }

    /**
     * The row id is the position, so an item's id changes whenever items before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    class StatusViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.check_status_spinner_item, parent, false)
    ) {
        // The !! makes a layout that lacks type_label or type_icon fail as soon as the holder is
        // created, not later at bind time.
        private val typeLabel: TextView = itemView.findViewById<TextView>(R.id.type_label)!!
        private val typeIcon: ImageView = itemView.findViewById<ImageView>(R.id.type_icon)!!
        private var status: DepositMethod? = null
        private var listener: OnStatusClickListener? = null

        fun bind(status: DepositMethod, listener: OnStatusClickListener?) {
            this.status = status
            this.typeLabel.text = itemView.context.getString(status.titleRes)
            this.typeIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, status.iconRes))
            this.listener = listener
            // The lambda reads the listener field at click time, so a later setListener call or
            // rebind changes who is notified. The status it sends is the one captured at this
            // bind.
            this.itemView.setOnClickListener {
                this.listener?.onStatusClicked(status)
            }
        }

        fun setListener(listener: OnStatusClickListener?) {
            this.listener = listener
        }
    }

    interface OnStatusClickListener {
        fun onStatusClicked(status: DepositMethod)
    }
}

/*
 * Binds a ticket summary row: serial title, hit badge, an optional flexible-bet or cutbet info
 * line, and an expand/collapse arrow. setData stores the item so the root click handler, set once
 * in init, can report its serial number to the listener. The handler asks to collapse when the
 * stored item is expanded and to expand otherwise. The holder never changes its own views on
 * click; they change only when setData is called again with the new isExpand.
 */
package com.elnetia.plugin.elmelio.widget.viewholder.simulate

import androidx.appcompat.content.res.AppCompatResources
import app.ui.click.DebouncedClickListener
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.invisible
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.sim.SimTicketItem
import app.binding.SimItemTicketHeaderBinding
import java.util.Locale

class SimTicketHeaderViewHolder(
    private val binding: SimItemTicketHeaderBinding,
    private val itemClickListener: TicketClickListener
) : SimBaseViewHolder(binding.root) {

    interface TicketClickListener {
        fun onExpand(serialNo: Int)

        fun onCollapse(serialNo: Int)
    }

    /**
     * Null until the first setData, so a click before then does nothing.
     */
    private var ticketItem: SimTicketItem? = null

    /**
     * Info line text as inflated, shown with the cutbet icon.
     */
    private val defaultInfoText: CharSequence = binding.flexOneBetInfo.text

    init {
        binding.root.isClickable = true
        binding.root.setOnClickListener(DebouncedClickListener {
            ticketItem?.apply {
                if (isExpand) {
                    itemClickListener.onCollapse(serialNo)
                } else {
                    itemClickListener.onExpand(serialNo)
                }
            }
        })
    }

    fun setData(item: SimTicketItem) {
        ticketItem = item

        // Serial 7 shows as "#7".
        binding.navigationTitle.text = String.format(Locale.ENGLISH, "#%d", item.serialNo)
        if (item.isHit) {
            binding.winImg.visible()
        } else {
            // Invisible rather than gone keeps the badge's space, so the row layout does not
            // shift.
            binding.winImg.invisible()
        }
        // When both flexibleMinWinnings and cutbet are set, the flexible info wins. Its text is
        // built from the minimum winnings and the number of bet items.
        if (item.flexibleMinWinnings != null) {
            binding.flexOneBetInfo.visible()
            binding.flexOneBetInfo.text =
                itemView.context.getString(
                    R.string.component_wap_share_bet__flex_your_bet_vmintowin_of_vsize,
                    item.flexibleMinWinnings.toString(),
                    item.betItems.size.toString()
                )
            binding.flexOneBetInfo.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.flexiable_bet_flag,
                0,
                0,
                0
            )
        } else if (item.cutbet != null) {
            binding.flexOneBetInfo.visible()
            // Restores the inflated text, since a recycled holder may still show flexible text
            // from an earlier item.
            binding.flexOneBetInfo.text = defaultInfoText
            binding.flexOneBetInfo.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.one_cut_flag,
                0,
                0,
                0
            )
        } else {
            binding.flexOneBetInfo.gone()
        }
        if (item.isExpand) {
            binding.arrow.setImageDrawable(
                AppCompatResources.getDrawable(itemView.context, R.drawable.up_arrow)
            )
            binding.divideLine.invisible()
        } else {
            binding.arrow.setImageDrawable(
                AppCompatResources.getDrawable(itemView.context, R.drawable.down_arrow)
            )
            binding.divideLine.visible()
        }
    }
}

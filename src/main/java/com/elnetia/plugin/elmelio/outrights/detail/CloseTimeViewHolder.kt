/*
 * Shows an outright header row: the market specifier as the status text and the event's estimated
 * stop time inside the book-close string.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import app.binding.OutrightHeaderItemBinding
import com.elnetia.android.gp.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CloseTimeViewHolder(private val binding: OutrightHeaderItemBinding) :
    OutrightBaseViewHolder(binding.root) {

    /**
     * Formats in the device's default time zone, and Date reads estimateStopTime as epoch
     * milliseconds.
     */
    private val dateFormat = SimpleDateFormat("dd/MM HH:mm", Locale.US)

    override fun bind(item: OutrightItem, position: Int) {
        binding.marketStatus.text = item.market.specifier
        binding.marketStatusDate.text = itemView.context.getString(
            R.string.app_common__book_close,
            dateFormat.format(Date(item.event.estimateStopTime))
        )
    }
}

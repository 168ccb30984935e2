/*
 * Supplies a list row that inflates a fixed layout. bind sets nothing, so the row shows only the
 * layout's own static content.
 */
package app.model

import android.view.View
import app.adapter.BindingItem
import app.binding.ViewDelimiterBinding
import com.elnetia.android.gp.R

/**
 * Ticket History Item
 *
 * @property ticketId ticket ID
 */
class TicketHistoryItem(private val ticketId: String) : BindingItem<ViewDelimiterBinding>() {

    override fun getLayoutId(): Int = R.layout.item_simulate_ticket_details_transaction_history

    /**
     * The body is empty, so the binding is left exactly as inflated.
     */
    override fun bind(viewBinding: ViewDelimiterBinding, position: Int) {
    }

    override fun createBinding(view: View) = ViewDelimiterBinding.bind(view)
}

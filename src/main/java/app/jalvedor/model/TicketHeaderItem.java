/*
 * A bet list row of type 3 wrapping an RTicket.
 */
package app.jalvedor.model;

import app.order.BetItem;

import com.elnetia.plugin.elmelio.data.RTicket;

public class TicketHeaderItem extends BetItem {
    public RTicket ticket;

    public TicketHeaderItem(RTicket ticket) {
        // A null ticket leaves the field at its default null, so readers must check it.
        if (ticket != null) {
            this.ticket = ticket;
        }
    }

    @Override
    public int getItemType() {
        return 3;
    }
}

/*
 * Wraps a Ticket for a list row together with its selected, expanded and cashable flags and an
 * action listener; only expanded can change after construction, through setExpanded.
 */
package torsavik.ticket;

import com.elnetia.android.torsavik.api.data.Ticket;

public class TicketItem {

    public interface TicketActionListener {
        void onTicketAction(Ticket ticket);
    }

    private Ticket ticket;
    private boolean selected;
    private boolean expanded;
    private boolean cashable;
    /**
     * Holds the listener passed in; getInfo returns it unchanged for callers to invoke with the
     * ticket.
     */
    private TicketActionListener info;

    /**
     * Parameter order is expanded before selected, the reverse of the field order.
     */
    public TicketItem(Ticket ticket, boolean expanded, boolean selected, boolean cashable, TicketActionListener info) {
        this.ticket = ticket;
        this.expanded = expanded;
        this.selected = selected;
        this.cashable = cashable;
        this.info = info;
    }

    public TicketActionListener getInfo() {
        return info;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isCashable() {
        return cashable;
    }
}

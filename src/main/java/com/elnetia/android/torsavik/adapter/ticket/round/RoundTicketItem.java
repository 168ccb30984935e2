package com.elnetia.android.torsavik.adapter.ticket.round;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.api.data.Ticket;

/** A ticket's row in a round's ticket list, folded or opened. */
public class RoundTicketItem implements MultiItemEntity {
    public static final int TYPE_TICKET = 1;

    private final Ticket ticket;
    private boolean expanded;

    public RoundTicketItem(Ticket ticket, boolean expanded) {
        this.ticket = ticket;
        this.expanded = expanded;
    }

    public Ticket getTicketInRound() {
        return ticket;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return TYPE_TICKET;
    }
}

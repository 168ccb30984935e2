package com.elnetia.android.torsavik.adapter.ticket.round;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.api.data.Ticket;

/** A ticket's row in a round's ticket list, folded or opened on its bets' rows (its sub items). */
public class RoundTicketItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    public static final int TYPE_TICKET = 1;

    private final Ticket ticket;

    public RoundTicketItem(Ticket ticket, boolean expanded) {
        this.ticket = ticket;
        setExpanded(expanded);
    }

    public Ticket getTicketInRound() {
        return ticket;
    }

    @Override
    public int getItemType() {
        return TYPE_TICKET;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}

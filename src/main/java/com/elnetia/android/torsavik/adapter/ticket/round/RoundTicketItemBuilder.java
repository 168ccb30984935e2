package com.elnetia.android.torsavik.adapter.ticket.round;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;

import java.util.ArrayList;
import java.util.List;

import torsavik.PellaDexHelper;

/** The rows a ticket of a settled round adds to the round's ticket list: its ticket row, folded. */
public class RoundTicketItemBuilder {
    public List<MultiItemEntity> build(Context context, Ticket ticket, Round round, PellaDexHelper helper) {
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(new RoundTicketItem(ticket, false));
        return rows;
    }
}

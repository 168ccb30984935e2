/*
 * Turns one ticket into a single ticket row, folded, with one sub item for each selection of each
 * bet, in bet order and then selection order. Each selection's match is looked up in the round's
 * event map. A match the round doesn't know gives a placeholder row, a single ticket gives a bet
 * row, and a multiple or system ticket gives a combo row. Amounts arrive in 1/10000 units and are
 * divided by AppConfig.TEN_THOUSAND.
 */
package com.elnetia.android.torsavik.adapter.ticket.round;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppConfig;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.api.data.Bet;
import com.elnetia.android.torsavik.api.data.BetDetail;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torsavik.PellaDexHelper;

/**
 * The rows a ticket of a settled round adds to the round's ticket list: its ticket row, folded,
 * which opens on a row per selection of each bet (the match as the round played it).
 */
public class RoundTicketItemBuilder {
    public List<MultiItemEntity> build(Context context, Ticket ticket, Round round, PellaDexHelper helper) {
        RoundTicketItem item = new RoundTicketItem(ticket, false);
        Map<String, EventInRound> events = round.getLookupEventByEventIdMapping();
        // TextUtils.equals accepts a null type, and a null type counts as not single.
        boolean single = TextUtils.equals(ticket.type, "single");
        // Any type other than "system", null included, gets the multiple title.
        String title = context.getString(TextUtils.equals(ticket.type, "system") ? R.string.p14_system_bet : R.string.p14_multiple_bet);
        for (int i = 0; i < ticket.bets.size(); i++) {
            Bet bet = ticket.bets.get(i);
            // For example, a stake of 25000 in 1/10000 units becomes 2.5.
            BigDecimal stake = BigDecimal.valueOf(bet.stake).divide(AppConfig.TEN_THOUSAND);
            BigDecimal win = BigDecimal.valueOf(bet.winnings).divide(AppConfig.TEN_THOUSAND);
            List<BetDetail> legs = bet.betDetails;
            for (int j = 0; j < legs.size(); j++) {
                BetDetail d = legs.get(j);
                EventInRound event = events.get(d.eventId);
                // The missing match is checked before the ticket type, so even a single ticket
                // gets a placeholder here. Its 1-based number is shown only when the bet has
                // several legs.
                if (event == null) {
                    item.addSubItem(new RoundPlaceholderEntity(d.market, d.outcome, helper, j + 1, legs.size() > 1));
                } else if (single) {
                    // i == 0 sets the title flag for every row of the ticket's first bet.
                    item.addSubItem(new RoundTicketBetEntity(event, d.market, d.outcome, helper, stake, win,
                            ticket.getTotalReturn(), i == 0, true));
                } else {
                    // The payout is the bet's potWin, converted the same way as the stake.
                    item.addSubItem(new RoundTicketComboEntity(event, d.market, d.outcome, helper, j + 1, legs.size(), title,
                            stake, win, BigDecimal.valueOf(bet.potWin).divide(AppConfig.TEN_THOUSAND), bet.hit));
                }
            }
        }
        // The returned list always holds just the ticket row; the selections stay as its sub items
        // until the row is expanded.
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(item);
        return rows;
    }
}

/*
 * Shows a settled round's tickets as expandable rows. Ticket rows are drawn by
 * RoundTicketViewHolder and every other item by the bet detail holder. Tapping a ticket row
 * expands or folds it in place, and after an expand it reports the row's position so the list can
 * scroll there. The adapter also serves as the ticket holder's OddsCalculator: it reads the odds
 * of a lone bet and sums the bonuses.
 */
package com.elnetia.android.torsavik.adapter.ticket.round;

import android.text.TextUtils;

import app.config.AppConfig;
import app.torsavik.ticket.ItemTypes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.api.data.Bet;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.widget.viewholder.round.RoundTicketBetDetailViewHolder;

import java.math.BigDecimal;
import java.util.List;

import torsavik.PellaDexHelper;
import torsavik.ticket.holder.RoundTicketViewHolder;

/**
 * The tickets of a settled round: each row shows the ticket's detail; a tap opens it on a row per
 * bet's selection (or folds it) and asks the list to scroll the row to the top.
 */
public class RoundTicketsDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements RoundTicketViewHolder.OddsCalculator {

    public interface OnScrollListener {
        void onScrollTo(int position);
    }

    private final PellaDexHelper helper;
    private Round round;
    private OnScrollListener onScrollListener;

    public RoundTicketsDetailAdapter(PellaDexHelper helper) {
        super(null);
        this.helper = helper;
        // Each item's getItemType picks its layout from these two mappings.
        addItemType(RoundTicketItem.TYPE_TICKET, ItemTypes.round_ticket_item);
        addItemType(ItemTypes.ticketDetailItem, ItemTypes.round_ticket_bet_detail_item);
    }

    public void setRound(Round round) {
        this.round = round;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Any item that is not a ticket row goes to the bet detail holder.
        if (!(item instanceof RoundTicketItem)) {
            new RoundTicketBetDetailViewHolder(helper.itemView).setData(item);
            return;
        }
        new RoundTicketViewHolder(helper.itemView, this).setData(item);
        // The click listener is set again on each bind, so a recycled view gets the listener for
        // its current item.
        helper.itemView.setOnClickListener(v -> {
            RoundTicketItem row = (RoundTicketItem) item;
            // The position is looked up at tap time, because expanding or folding earlier rows
            // moves this one.
            int position = getData().indexOf(item);
            if (row.isExpanded()) {
                collapse(position);
            } else {
                expand(position);
            }
            // This check comes after the toggle, so the scroll is asked for only when the row was
            // just expanded.
            if (row.isExpanded() && onScrollListener != null) {
                onScrollListener.onScrollTo(position);
            }
        });
    }

    /** A ticket of one bet takes that bet's odds; one of several bets has no single total. */
    @Override
    public BigDecimal getTotalOdds(String ticketType, List<Bet> bets) {
        // The result is also zero when the lone bet's odds are null or empty; a string that isn't
        // a number makes the BigDecimal constructor throw.
        if (bets.size() != 1 || TextUtils.isEmpty(bets.get(0).odds)) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(bets.get(0).odds);
    }

    @Override
    public BigDecimal getFlexTotalOdds(Ticket ticket) {
        // The ticket type is passed on, but getTotalOdds ignores it, so flexible tickets follow
        // the same rule.
        return getTotalOdds(ticket.type, ticket.bets);
    }

    @Override
    public BigDecimal getTotalBonus(List<Bet> bets) {
        // The bonuses are summed as longs in 1/10000 units and converted once. For example, 1500
        // and 2500 give 4000, which becomes 0.4, and an empty list gives zero.
        long bonus = 0;
        for (Bet bet : bets) {
            bonus += bet.bonus;
        }
        return BigDecimal.valueOf(bonus).divide(AppConfig.TEN_THOUSAND);
    }
}

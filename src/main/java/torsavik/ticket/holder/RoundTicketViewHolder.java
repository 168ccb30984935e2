/*
 * RecyclerView row for a ticket within a round. It fills a RoundTicketDetailContent with the
 * ticket and an injected OddsCalculator. It also shows expanded or collapsed text with a matching
 * end icon. setData binds only RoundTicketItem entries; any other MultiItemEntity leaves the row
 * unchanged.
 */
package torsavik.ticket.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.torsavik.ticket.DimenRes;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.ViewIds;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.adapter.ticket.round.RoundTicketItem;
import com.elnetia.android.torsavik.api.data.Bet;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.widget.RoundTicketDetailContent;

import java.math.BigDecimal;
import java.util.List;

import res.DrawableLoader;

public class RoundTicketViewHolder extends RecyclerView.ViewHolder {
    private RoundTicketDetailContent ticketDetailContent;
    private TextView statusText;
    private final OddsCalculator oddsCalculator;

    public RoundTicketViewHolder(View itemView, OddsCalculator oddsCalculator) {
        super(itemView);
        this.oddsCalculator = oddsCalculator;
        bindViews();
    }

    /**
     * Called once from the constructor, so the views are looked up once per holder rather than on
     * every bind.
     */
    private void bindViews() {
        ticketDetailContent = itemView.findViewById(ViewIds.ticketDetailContent);
        statusText = itemView.findViewById(ViewIds.statusText);
    }

    public void bind(Ticket data, boolean expanded) {
        Context context = itemView.getContext();
        ticketDetailContent.bindTicket(data, oddsCalculator);
        // Only the text and the right-hand compound drawable depend on expanded. The left, top and
        // bottom drawables are cleared.
        statusText.setText(context.getString(expanded ? StringRes.expandedText : StringRes.collapsedText));
        statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableLoader.getDrawable(context, expanded ? DimenRes.expandedIcon : DimenRes.collapsedIcon), null);
    }

    public void setData(MultiItemEntity multiItemEntity) {
        if (multiItemEntity instanceof RoundTicketItem) {
            RoundTicketItem data = (RoundTicketItem) multiItemEntity;
            bind(data.getTicketInRound(), data.isExpanded());
        }
    }

    /**
     * Supplies total odds, flex total odds and total bonus. The holder keeps one instance and
     * hands it to RoundTicketDetailContent on every bind.
     */
    public interface OddsCalculator {
        BigDecimal getTotalOdds(String ticketId, List<Bet> bets);

        BigDecimal getFlexTotalOdds(Ticket ticket);

        BigDecimal getTotalBonus(List<Bet> bets);
    }
}

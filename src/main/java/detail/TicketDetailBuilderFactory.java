/*
 * Chooses how a ticket's detail rows are built from the ticket's type and returns them as a flat
 * list of adapter entities. forType returns one of two builders as a Builder. singles emits one
 * selection row per bet detail. combos emits each bet's selection rows followed by one summary
 * item built from that bet's stake, winnings and odds. Every selection row carries its bet id and
 * the given helper.
 */
package detail;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppConfig;
import torsavik.PellaDexHelper;
import torsavik.ticket.BetSummaryItem;
import torsavik.ticket.TicketSingleBetEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.api.data.Bet;
import com.elnetia.android.torsavik.api.data.BetDetail;
import com.elnetia.android.torsavik.api.data.Ticket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The ticket detail's rows by ticket type: a single lists its bets' selections; a multiple or
 * system lists each bet's selections followed by the bet's summary (stake, odds, win).
 */
public final class TicketDetailBuilderFactory {

    public interface Builder {
        List<MultiItemEntity> build(Context context, Ticket ticket, PellaDexHelper betRepository);
    }

    private TicketDetailBuilderFactory() {
    }

    public static Builder forType(String ticketType) {
        // Only the exact text "single" selects singles; any other value, null included, goes to
        // combos.
        return TextUtils.equals(ticketType, "single") ? TicketDetailBuilderFactory::singles : TicketDetailBuilderFactory::combos;
    }

    private static List<MultiItemEntity> singles(Context context, Ticket ticket, PellaDexHelper checker) {
        List<MultiItemEntity> items = new ArrayList<>();
        for (int i = 0; i < ticket.bets.size(); i++) {
            for (BetDetail d : ticket.bets.get(i).betDetails) {
                // The first and last flags follow the bet index, not the detail index, so every
                // detail of the first bet is marked first.
                items.add(new TicketSingleBetEntity(d.event, d.market, d.outcome, i == 0, i == ticket.bets.size() - 1,
                        ticket.bets.get(i).betId, checker));
            }
        }
        return items;
    }

    private static List<MultiItemEntity> combos(Context context, Ticket ticket, PellaDexHelper checker) {
        List<MultiItemEntity> items = new ArrayList<>();
        // A ticket status of 1 counts as unsettled; every other value counts as settled.
        boolean settled = ticket.status != 1;
        String label = context.getString(TextUtils.equals(ticket.type, "system") ? R.string.p14_system_bet : R.string.p14_multiple_bet);
        for (Bet bet : ticket.bets) {
            List<BetDetail> details = bet.betDetails;
            for (int j = 0; j < details.size(); j++) {
                BetDetail d = details.get(j);
                items.add(new TicketSingleBetEntity(d.event, d.market, d.outcome, j == 0, j == details.size() - 1, bet.betId, checker));
            }
            // Stake and winnings are converted to BigDecimal and divided by AppConfig.TEN_THOUSAND
            // before going into the summary.
            BigDecimal stake = BigDecimal.valueOf(bet.stake).divide(AppConfig.TEN_THOUSAND);
            BigDecimal win = BigDecimal.valueOf(bet.winnings).divide(AppConfig.TEN_THOUSAND);
            // Empty or null odds become zero; odds text that is not a number throws
            // NumberFormatException.
            BigDecimal odds = TextUtils.isEmpty(bet.odds) ? BigDecimal.ZERO : new BigDecimal(bet.odds);
            items.add(new BetSummaryItem(win, stake, odds, false, label, settled, settled, win));
        }
        return items;
    }
}

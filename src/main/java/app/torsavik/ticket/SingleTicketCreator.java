/*
 * Builds a single-type stake with one part per selection, each part a one-element combination. The
 * stake is flagged over limit when the number of parts exceeds the state's maximum.
 */
package app.torsavik.ticket;

import jalvedor.GiftEntry;
import jalvedor.StakeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SingleTicketCreator implements TicketCreator {
    @Override
    public StakeInfo createTickets(String betId, Collection<GiftEntry> selections, TorsaVikState state) {
        StakeInfo.Builder builder = new StakeInfo.Builder()
                .type("single")
                .state(state)
                .betId(betId);
        // With size 1, Combinations returns one singleton per selection without calling the
        // filter. An empty collection makes it throw, since 1 exceeds the list size.
        List<List<GiftEntry>> tickets = new Combinations<GiftEntry>().combinations(
                new ArrayList<>(selections),
                1,
                new Combinations.AcceptAllFilter<>());
        for (List<GiftEntry> ticket : tickets) {
            builder.addPart(new StakeInfo.Part.Builder()
                    .selections(ticket)
                    .build());
        }

        StakeInfo data = builder.build();
        data.setOverLimit(tickets.size() > state.getMaxSelections());
        return data;
    }
}

/*
 * Builds a system-type stake from every combination of the selections, from single picks up to one
 * pick per event. Only combinations whose picks all come from different events are kept. Too many
 * selections short-circuit to an empty stake flagged over limit.
 */
package app.torsavik.ticket;

import jalvedor.GiftEntry;
import jalvedor.StakeInfo;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class SystemTicketCreator implements TicketCreator {
    private int countDistinctEvents(Collection<GiftEntry> selections) {
        HashSet<String> eventIds = new HashSet<>();
        for (GiftEntry selection : selections) {
            String eventId = selection.eventId;
            eventIds.add(eventId);
        }
        return eventIds.size();
    }

    @Override
    public StakeInfo createTickets(String betId, Collection<GiftEntry> selections, TorsaVikState state) {
        StakeInfo.Builder builder = new StakeInfo.Builder()
                .type("system")
                .state(state)
                .betId(betId);

        // This check runs before any combination work, because the number of parts grows quickly
        // with the number of selections.
        if (selections.size() > state.getMaxSelections()) {
            StakeInfo ticket = builder.build();
            ticket.setOverLimit(true);
            return ticket;
        }

        int eventCount = countDistinctEvents(selections);
        // Sizes run up to the distinct-event count, the longest combination with no repeated
        // event. For example, a1 and a2 on event A plus b1 on event B give a1, a2 and b1, then
        // a1+b1 and a2+b1.
        for (int i = 1; i <= eventCount; i++) {
            Collection<List<GiftEntry>> combin = new Combinations().combinations(
                    new ArrayList(selections),
                    i,
                    new Combinations.UniqueEventFilter());
            for (List<GiftEntry> ticket : combin) {
                StakeInfo.Part part = new StakeInfo.Part.Builder()
                        .selections(ticket)
                        .build();
                builder.addPart(part);
            }
        }

        StakeInfo ticket = builder.build();
        ticket.setOverLimit(false);
        return ticket;
    }
}

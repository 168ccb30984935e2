/*
 * Builds a multiple-type stake by grouping selections by event id. Events with a single selection
 * go into every ticket, and events with several selections are crossed so that each ticket takes
 * one selection from each. Each ticket becomes one part, and fewer than two events give null.
 */
package app.torsavik.ticket;

import jalvedor.GiftEntry;
import jalvedor.StakeInfo;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultipleTicketCreator implements TicketCreator {
    /**
     * Returns every way to pick one element from each list. The result is empty if any list is
     * empty, and no lists at all give one empty tuple.
     */
    private <T> List<List<T>> cartesianProduct(List<List<T>> lists) {
        List<List<T>> ret = new ArrayList<>();
        int totalSize = 1;
        for (List<T> list : lists) {
            if (list.isEmpty()) {
                return Collections.emptyList();
            }
            totalSize *= list.size();
        }

        for (int i = 0; i < totalSize; i++) {
            List<T> vector = new ArrayList<>();
            int divisor = 1;
            for (List<T> list : lists) {
                // Counts in mixed radix, with the first list changing fastest. For example, lists
                // [a, b] and [x, y, z] give 6 tuples; i = 3 picks (3/1)%2 = 1, which is b, and
                // (3/2)%3 = 1, which is y.
                vector.add(list.get((i / divisor) % list.size()));
                divisor *= list.size();
            }
            ret.add(vector);
        }
        return ret;
    }

    @Override
    public StakeInfo createTickets(String betId, Collection<GiftEntry> selections, TorsaVikState state) {
        long begin = System.currentTimeMillis();
        Map<String, HashSet<GiftEntry>> map = new HashMap<>();
        for (GiftEntry selection : selections) {
            String eventId = selection.eventId;
            HashSet<GiftEntry> eventSelections = map.get(eventId);
            if (eventSelections == null) {
                eventSelections = new HashSet<>();
            }
            // Selections that are equal collapse into one within their event.
            eventSelections.add(selection);
            map.put(eventId, eventSelections);
        }

        // Fewer than two distinct events cannot form a multiple, so no stake is built.
        if (map.size() < 2) {
            return null;
        }

        StakeInfo.Builder builder = new StakeInfo.Builder()
                .type("multiple")
                .state(state)
                .betId(betId);

        List<List<GiftEntry>> multiMarketSelections = new ArrayList<>();
        List<GiftEntry> singleMarketSelections = new ArrayList<>();

        // step 1: distinguish multiple markets
        for (Set<GiftEntry> set : map.values()) {
            if (set.size() > 1) {
                List<GiftEntry> outcomes = new ArrayList<>();
                for (GiftEntry s : set) {
                    outcomes.add(s);
                }
                multiMarketSelections.add(outcomes);
            } else {
                singleMarketSelections.add(set.iterator().next());
            }
        }

        // step 2: cartesian product
        List<List<GiftEntry>> tickets = cartesianProduct(multiMarketSelections);

        int legCount = 0;
        for (List<GiftEntry> ticket : tickets) {
            ticket.addAll(singleMarketSelections);

            // Every ticket holds one pick per event, so the first ticket's size is the leg count
            // for all of them.
            if (legCount == 0) {
                legCount = ticket.size();
            }

            StakeInfo.Part part;
            part = new StakeInfo.Part.Builder()
                    .selections(ticket)
                    .build();
            builder.addPart(part);
        }

        StakeInfo ticket = builder.build();
        // For example, 5 events against a maximum of 4 mark the stake over limit, however many
        // tickets there are.
        ticket.setOverLimit(legCount > state.getMaxSelections());

        Logger.tag("SB_TORSAVIK")
                .log("TicketDataCreatorMultiple - execute time = " + (System.currentTimeMillis() - begin));
        return ticket;
    }
}

/*
 * Strategy that turns selections into a stake for a bet id and state.
 */
package app.torsavik.ticket;

import jalvedor.GiftEntry;
import jalvedor.StakeInfo;

import java.util.Collection;

public interface TicketCreator {
    StakeInfo createTickets(String betId, Collection<GiftEntry> selections, TorsaVikState state);
}

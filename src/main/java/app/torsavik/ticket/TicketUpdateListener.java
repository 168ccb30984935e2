/*
 * Callbacks for one item's update by position and for a reset.
 */
package app.torsavik.ticket;

public interface TicketUpdateListener {
    void onItemUpdated(int position, String code);

    void onReset();
}

/*
 * Callbacks for a ticket's count, loading, refresh, selection and time changes.
 */
package app.torsavik.ticket;

public interface TicketEventListener {
    void onCountChanged(int count);

    void onLoaded();

    void onRefresh();

    void onSelectionChanged(String eventId, boolean remove);

    void onTimeChanged(long remaining, String code);
}

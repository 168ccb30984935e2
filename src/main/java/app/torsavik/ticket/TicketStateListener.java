/*
 * Callbacks for a cancel and for toggling the bonus flag.
 */
package app.torsavik.ticket;

public interface TicketStateListener {
    void onCancel();

    void onToggled(boolean bonus);
}

/*
 * Callbacks for an odds list's team, league and odds filters, sorting, event open and close, tabs
 * and reset. DefaultImpls holds a static helper for onOddsFilterChanged that fills in an empty
 * string for any argument a bit mask marks as left out, then forwards the call to the given
 * listener.
 */
package app.elmelio.listener;

public interface OddsFilterListener {

    void onTeamFilterChanged(String home, String away);

    void onLeagueFilterChanged(String from, String to);

    void onOddsFilterChanged(String from, String to);

    void onSortChanged(String field, boolean desc, int position);

    void onEventOpened(long eventId, String eventNumber);

    void onEventClosed(long eventId, String eventNumber);

    void onTabSelected(int position);

    void onFilterReset();

    final class DefaultImpls {
        // Substitutes an empty string for each argument whose bit is set in the mask.
        public static void onOddsFilterChanged(OddsFilterListener oddsFilterListener, String from, String to, int n, Object object) {
            // Only a null final argument is accepted; any other value throws before the listener
            // is called.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onOddsFilterChanged");
            }
            // Bit 1 blanks from and bit 2 blanks to. So n = 3 passes two empty strings, n = 2
            // keeps from and blanks to, and n = 0 forwards both unchanged.
            if ((n & 1) != 0) {
                from = "";
            }
            if ((n & 2) != 0) {
                to = "";
            }
            oddsFilterListener.onOddsFilterChanged(from, to);
        }
    }
}

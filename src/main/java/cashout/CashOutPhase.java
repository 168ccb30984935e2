/*
 * Cash-out phases, each carrying a display label equal to its constant name.
 */
package cashout;

public enum CashOutPhase {
    Relay("Relay"),
    Phase2("Phase2"),
    Phase3("Phase3");

    private final String label;

    public final String getLabel() {
        return this.label;
    }

    private CashOutPhase(String str) {
        this.label = str;
    }
}

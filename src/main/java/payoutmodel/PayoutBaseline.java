package payoutmodel;

/** The game session's payout baseline (session/baseline); success is set by the client. */
public class PayoutBaseline {
    public boolean success;
    private String baseline;

    public PayoutBaseline(boolean success) {
        this.success = success;
    }

    public String getBaseline() {
        return baseline;
    }
}

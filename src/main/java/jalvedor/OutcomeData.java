/*
 * Plain record of one betting outcome: its id, odds and description as strings, highlight, enabled
 * and selected flags, and the id of its market.
 */
package jalvedor;

public class OutcomeData {

    public String outcomeId;
    public String odds;
    public String desc;
    public boolean highlighted;
    public boolean enabled;
    public boolean selected;
    public String marketId;

    /**
     * The enable argument is stored in the enabled field; every value is assigned as given, nulls
     * included.
     */
    public OutcomeData(
            String outcomeId,
            String odds,
            String desc,
            boolean highlighted,
            boolean enable,
            boolean selected,
            String marketId) {
        this.outcomeId = outcomeId;
        this.odds = odds;
        this.desc = desc;
        this.highlighted = highlighted;
        this.enabled = enable;
        this.selected = selected;
        this.marketId = marketId;
    }

    @Override
    public String toString() {
        // Omits highlighted and marketId, so two outcomes that differ only there print alike.
        return "OutcomeData{outcomeId='"
                + this.outcomeId
                + '\''
                + ", odds='"
                + this.odds
                + '\''
                + ", desc='"
                + this.desc
                + '\''
                + ", enable="
                + this.enabled
                + ", selected="
                + this.selected
                + '}';
    }
}

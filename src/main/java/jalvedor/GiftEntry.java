package jalvedor;

/**
 * One pick of the Instant Virtuals slip: the outcome of a market of a match, with what the slip
 * shows of it (market title, outcome text, odds, teams).
 */
public class GiftEntry {
    public final String eventId;
    public final String marketId;
    public final String outcomeId;
    public final String marketTitle;
    public final String outcomeDesc;
    public final String odds;
    public final String homeTeamName;
    public final String awayTeamName;
    public final String probability;

    public GiftEntry(String eventId, String marketId, String outcomeId, String marketTitle, String outcomeDesc,
                     String odds, String homeTeamName, String awayTeamName, String probability) {
        this.eventId = eventId;
        this.marketId = marketId;
        this.outcomeId = outcomeId;
        this.marketTitle = marketTitle;
        this.outcomeDesc = outcomeDesc;
        this.odds = odds;
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.probability = probability;
    }
}

package items;

/** A line of a contest's price breakdown: the places ("1", "2~5") and what each is paid. */
public class RewardRow {
    public final String ranking;
    public final double amount;

    public RewardRow(String ranking, double amount) {
        this.ranking = ranking;
        this.amount = amount;
    }
}

package torsavik.ticket;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a round's results: a match the player bet on (type 0) or not (type 1) with its teams,
 * score and half-time score, or one of the player's picks on it (type 2, type 3 the match's last).
 */
public class BetResultItem implements MultiItemEntity, Comparable<BetResultItem> {
    private final int itemType;
    public final String eventId;
    public final String homeTeamName;
    public final String homeLogoUrl;
    public final String awayTeamName;
    public final String awayLogoUrl;
    public final int homeScore;
    public final int awayScore;
    /** The score at half time, "home:away", counted from the goals before the result sequence's 'H'. */
    public final String halfTime;
    public final boolean hasBet;
    public final BetOddsItem odds;

    private BetResultItem(Builder b) {
        itemType = b.itemType;
        eventId = b.eventId;
        homeTeamName = b.homeTeamName;
        homeLogoUrl = b.homeTeamLogo;
        awayTeamName = b.awayTeamName;
        awayLogoUrl = b.awayTeamLogo;
        homeScore = b.homeTeamScore;
        awayScore = b.awayTeamScore;
        hasBet = b.hasBet;
        odds = b.odds;
        int home = 0, away = 0;
        String firstHalf = b.resultSequence == null ? "" : b.resultSequence.split("H", -1)[0];
        for (char c : firstHalf.toCharArray()) {
            if (c == 'A') home++;
            else away++;
        }
        halfTime = home + ":" + away;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /** The matches the player bet on (with their picks) first; the order within each stays. */
    @Override
    public int compareTo(BetResultItem other) {
        return hasBet == other.hasBet ? 0 : hasBet ? -1 : 1;
    }

    public static class Builder {
        private int itemType;
        private String eventId, homeTeamName, homeTeamLogo, awayTeamName, awayTeamLogo, resultSequence;
        private int homeTeamScore, awayTeamScore;
        private boolean hasBet;
        private BetOddsItem odds;

        public Builder itemType(int itemType) { this.itemType = itemType; return this; }
        public Builder eventId(String eventId) { this.eventId = eventId; return this; }
        public Builder homeTeamName(String name) { this.homeTeamName = name; return this; }
        public Builder homeTeamLogo(String logo) { this.homeTeamLogo = logo; return this; }
        public Builder homeTeamBaseColor(String color) { return this; }
        public Builder homeTeamSleeveColor(String color) { return this; }
        public Builder awayTeamName(String name) { this.awayTeamName = name; return this; }
        public Builder awayTeamLogo(String logo) { this.awayTeamLogo = logo; return this; }
        public Builder awayTeamBaseColor(String color) { return this; }
        public Builder awayTeamSleeveColor(String color) { return this; }
        public Builder homeTeamScore(int score) { this.homeTeamScore = score; return this; }
        public Builder awayTeamScore(int score) { this.awayTeamScore = score; return this; }
        public Builder resultSequence(String sequence) { this.resultSequence = sequence; return this; }
        public Builder hasBet(boolean hasBet) { this.hasBet = hasBet; return this; }
        public Builder oddsItem(BetOddsItem odds) { this.odds = odds; return this; }

        public BetResultItem build() {
            return new BetResultItem(this);
        }
    }
}

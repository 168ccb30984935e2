/*
 * Holds one live match: league and event ids, both teams' names, logos and kit colors, both
 * scores, a result sequence, a user-selected flag and the odds outcomes. Values are gathered in
 * the nested Builder through chained setters and copied into public fields by build. Fields left
 * unset stay null, zero or false. compareTo orders entries by the selected flag alone, and
 * toString prints every field except outcomes.
 */
package jalvedor;

import java.util.List;

import torsavik.ticket.BetOddsItem;

public class LiveScoreData implements Comparable<LiveScoreData> {

    public String leagueId;
    public String leagueName;
    public String eventId;
    public String homeTeamName;
    public String homeTeamLogo;
    public String homeTeamBaseColor;
    public String homeTeamSleeveColor;
    public String awayTeamName;
    public String awayTeamLogo;
    public String awayTeamBaseColor;
    public String awayTeamSleeveColor;
    public int homeTeamScore;
    public int awayTeamScore;
    public String resultSequence;
    /**
     * This is the only field compareTo reads; entries with true sort ahead of entries with false.
     */
    public boolean userSelected;
    /**
     * This is the same list object the builder held at build time, not a copy, so later edits to
     * that list show here too.
     */
    public List<BetOddsItem> outcomes;

    /**
     * Reads leagueId and leagueName straight from the builder's public fields and the rest through
     * the static accessors; a builder with no setters called yields nulls, zeros and false
     * throughout.
     */
    public LiveScoreData(LiveScoreData.Builder builder) {
        this.leagueId = builder.leagueId;
        this.leagueName = builder.leagueName;
        this.eventId = LiveScoreData.Builder.getEventId(builder);
        this.homeTeamName = LiveScoreData.Builder.getHomeTeamName(builder);
        this.homeTeamLogo = LiveScoreData.Builder.getHomeTeamLogo(builder);
        this.homeTeamBaseColor = LiveScoreData.Builder.getHomeTeamBaseColor(builder);
        this.homeTeamSleeveColor = LiveScoreData.Builder.getHomeTeamSleeveColor(builder);
        this.awayTeamName = LiveScoreData.Builder.getAwayTeamName(builder);
        this.awayTeamLogo = LiveScoreData.Builder.getAwayTeamLogo(builder);
        this.awayTeamBaseColor = LiveScoreData.Builder.getAwayTeamBaseColor(builder);
        this.awayTeamSleeveColor = LiveScoreData.Builder.getAwayTeamSleeveColor(builder);
        this.homeTeamScore = LiveScoreData.Builder.getHomeTeamScore(builder);
        this.awayTeamScore = LiveScoreData.Builder.getAwayTeamScore(builder);
        this.resultSequence = LiveScoreData.Builder.getResultSequence(builder);
        this.userSelected = LiveScoreData.Builder.isUserSelected(builder);
        this.outcomes = LiveScoreData.Builder.getOutcomes(builder);
    }

    @Override
    public int compareTo(LiveScoreData other) {
        // The arguments are reversed so that selected entries come first. If this entry is
        // selected and the other is not, Boolean.compare(false, true) gives -1 and this entry
        // sorts earlier. Two entries with the same flag compare as 0, so a stable sort such as
        // List.sort keeps their incoming order.
        return Boolean.compare(other.userSelected, userSelected);
    }

    @Override
    public String toString() {
        // Lists every field except outcomes; string fields sit in single quotes, and a null prints
        // as null inside them, e.g. leagueId='null'.
        return "LiveScoreData{leagueId='"
                + this.leagueId
                + '\''
                + ", leagueName='"
                + this.leagueName
                + '\''
                + ", eventId='"
                + this.eventId
                + '\''
                + ", homeTeamName='"
                + this.homeTeamName
                + '\''
                + ", homeTeamLogo='"
                + this.homeTeamLogo
                + '\''
                + ", homeTeamBaseColor='"
                + this.homeTeamBaseColor
                + '\''
                + ", homeTeamSleeveColor='"
                + this.homeTeamSleeveColor
                + '\''
                + ", awayTeamName='"
                + this.awayTeamName
                + '\''
                + ", awayTeamLogo='"
                + this.awayTeamLogo
                + '\''
                + ", awayTeamBaseColor='"
                + this.awayTeamBaseColor
                + '\''
                + ", awayTeamSleeveColor='"
                + this.awayTeamSleeveColor
                + '\''
                + ", homeTeamScore="
                + this.homeTeamScore
                + ", awayTeamScore="
                + this.awayTeamScore
                + ", resultSequence='"
                + this.resultSequence
                + '\''
                + ", userSelected="
                + this.userSelected
                + '}';
    }

    /**
     * Mutable accumulator for a LiveScoreData. One builder can call build several times, and each
     * result is a separate object that shares the builder's outcomes list.
     */
    public static class Builder {
        /**
         * leagueId and leagueName are public, so callers may assign them directly instead of using
         * the setters; the other fields are private and read through the static accessors below.
         */
        public String leagueId;
        public String leagueName;
        private String eventId;
        private String homeTeamName;
        private String homeTeamLogo;
        private String homeTeamBaseColor;
        private String homeTeamSleeveColor;
        private String awayTeamName;
        private String awayTeamLogo;
        private String awayTeamBaseColor;
        private String awayTeamSleeveColor;
        private int homeTeamScore;
        private int awayTeamScore;
        private String resultSequence;
        private boolean userSelected;
        private List<BetOddsItem> outcomes;

        public Builder() {}

        /**
         * Each setter stores its argument as given, null included, and returns this so calls
         * chain, e.g. new Builder().setEventId(id).setHomeTeamScore(2).build().
         */
        public LiveScoreData.Builder setLeagueId(String leagueId) {
            this.leagueId = leagueId;
            return this;
        }

        public LiveScoreData.Builder setLeagueName(String leagueName) {
            this.leagueName = leagueName;
            return this;
        }

        public LiveScoreData.Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public LiveScoreData.Builder setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
            return this;
        }

        public LiveScoreData.Builder setHomeTeamLogo(String homeTeamLogo) {
            this.homeTeamLogo = homeTeamLogo;
            return this;
        }

        public LiveScoreData.Builder setHomeTeamBaseColor(String homeTeamBaseColor) {
            this.homeTeamBaseColor = homeTeamBaseColor;
            return this;
        }

        public LiveScoreData.Builder setHomeTeamSleeveColor(String homeTeamSleeveColor) {
            this.homeTeamSleeveColor = homeTeamSleeveColor;
            return this;
        }

        public LiveScoreData.Builder setAwayTeamName(String awayTeamName) {
            this.awayTeamName = awayTeamName;
            return this;
        }

        public LiveScoreData.Builder setAwayTeamLogo(String awayTeamLogo) {
            this.awayTeamLogo = awayTeamLogo;
            return this;
        }

        public LiveScoreData.Builder setAwayTeamBaseColor(String awayTeamBaseColor) {
            this.awayTeamBaseColor = awayTeamBaseColor;
            return this;
        }

        public LiveScoreData.Builder setAwayTeamSleeveColor(String awayTeamSleeveColor) {
            this.awayTeamSleeveColor = awayTeamSleeveColor;
            return this;
        }

        /**
         * Scores take any int; no range check happens here.
         */
        public LiveScoreData.Builder setHomeTeamScore(int homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
            return this;
        }

        public LiveScoreData.Builder setAwayTeamScore(int awayTeamScore) {
            this.awayTeamScore = awayTeamScore;
            return this;
        }

        public LiveScoreData.Builder setResultSequence(String resultSequence) {
            this.resultSequence = resultSequence;
            return this;
        }

        /**
         * Defaults to false when never set, which places the built entry after selected ones under
         * compareTo.
         */
        public LiveScoreData.Builder setUserSelected(boolean userSelected) {
            this.userSelected = userSelected;
            return this;
        }

        /**
         * Stores the list reference as given; a null leaves outcomes null in the built object.
         */
        public LiveScoreData.Builder setOutcomes(List<BetOddsItem> outcomes) {
            this.outcomes = outcomes;
            return this;
        }

        /**
         * Creates a new instance on each call from the builder's current values.
         */
        public LiveScoreData build() {
            return new LiveScoreData(this);
        }

        /**
         * Static read of the private eventId, used by the LiveScoreData constructor; the accessors
         * below follow the same pattern.
         */
        static String getEventId(LiveScoreData.Builder builder) {
            return builder.eventId;
        }

        static String getHomeTeamName(LiveScoreData.Builder builder) {
            return builder.homeTeamName;
        }

        static String getHomeTeamLogo(LiveScoreData.Builder builder) {
            return builder.homeTeamLogo;
        }

        static String getHomeTeamBaseColor(LiveScoreData.Builder builder) {
            return builder.homeTeamBaseColor;
        }

        static String getHomeTeamSleeveColor(LiveScoreData.Builder builder) {
            return builder.homeTeamSleeveColor;
        }

        static String getAwayTeamName(LiveScoreData.Builder builder) {
            return builder.awayTeamName;
        }

        static String getAwayTeamLogo(LiveScoreData.Builder builder) {
            return builder.awayTeamLogo;
        }

        static String getAwayTeamBaseColor(LiveScoreData.Builder builder) {
            return builder.awayTeamBaseColor;
        }

        static String getAwayTeamSleeveColor(LiveScoreData.Builder builder) {
            return builder.awayTeamSleeveColor;
        }

        static int getHomeTeamScore(LiveScoreData.Builder builder) {
            return builder.homeTeamScore;
        }

        static int getAwayTeamScore(LiveScoreData.Builder builder) {
            return builder.awayTeamScore;
        }

        static String getResultSequence(LiveScoreData.Builder builder) {
            return builder.resultSequence;
        }

        static boolean isUserSelected(LiveScoreData.Builder builder) {
            return builder.userSelected;
        }

        /**
         * Returns the raw List type; the constructor assigns it to the typed outcomes field, so
         * element types are not checked at this point.
         */
        static List getOutcomes(LiveScoreData.Builder builder) {
            return builder.outcomes;
        }
    }
}

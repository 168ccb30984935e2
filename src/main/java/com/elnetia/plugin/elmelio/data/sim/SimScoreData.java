/*
 * Holds one match row (event id, team names, scores, result sequence, whether the user selected it
 * and its bet odds), built through the nested Builder. Callers chain setters on a Builder and call
 * create, which passes the builder to the constructor to copy its values. compareTo orders
 * selected rows ahead of unselected ones.
 */
package com.elnetia.plugin.elmelio.data.sim;

import torsavik.ticket.BetOddsItem;

import java.util.List;

public class SimScoreData implements Comparable<SimScoreData> {

    public String eventId;
    public String homeTeamName;
    public String awayTeamName;

    public int homeTeamScore;
    public int awayTeamScore;
    public String resultSequence;

    public boolean userSelected;
    public List<BetOddsItem> betOddsItems;

    /**
     * Copies each value by reference, so betOddsItems is the very list the builder holds, and any
     * value the builder never set arrives as null, zero or false.
     */
    public SimScoreData(Builder builder) {
        this.eventId = builder.eventId;
        this.homeTeamName = builder.homeTeamName;
        this.awayTeamName = builder.awayTeamName;
        this.homeTeamScore = builder.homeTeamScore;
        this.awayTeamScore = builder.awayTeamScore;
        this.resultSequence = builder.resultSequence;
        this.userSelected = builder.userSelected;
        this.betOddsItems = builder.betsOddsItems;
    }

    @Override
    public String toString() {
        // The text leaves out betOddsItems.
        return "LiveScoreData{" +
                ", eventId='" + eventId + '\'' +
                ", homeTeamName='" + homeTeamName + '\'' +
                ", awayTeamName='" + awayTeamName + '\'' +
                ", homeTeamScore=" + homeTeamScore +
                ", awayTeamScore=" + awayTeamScore +
                ", resultSequence='" + resultSequence + '\'' +
                ", userSelected=" + userSelected +
                '}';
    }

    /**
     * Used as the natural order, a sort puts selected rows first; List.sort and Collections.sort
     * are stable, so rows keep their earlier order within each group.
     */
    @Override
    public int compareTo(SimScoreData o) {
        // Returns -1 when this row is selected and the other is not, 1 in the reverse case,
        // and 0 when both rows are selected or both are unselected.
        return Boolean.compare(o.userSelected, userSelected);
    }

    /**
     * Each setter stores one value and returns the same builder so calls can be chained.
     */
    public static class Builder {

        private String eventId;
        private String homeTeamName;
        private String awayTeamName;

        private int homeTeamScore;
        private int awayTeamScore;
        private String resultSequence;

        private boolean userSelected;
        private List<BetOddsItem> betsOddsItems;

        /**
         * leagueId and leagueName can be set but the constructor does not carry them into
         * SimScoreData.
         */
        public String leagueId;
        public String leagueName;

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
            return this;
        }

        public Builder setAwayTeamName(String awayTeamName) {
            this.awayTeamName = awayTeamName;
            return this;
        }

        public Builder setHomeTeamScore(int homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
            return this;
        }

        public Builder setAwayTeamScore(int awayTeamScore) {
            this.awayTeamScore = awayTeamScore;
            return this;
        }

        public Builder setResultSequence(String resultSequence) {
            this.resultSequence = resultSequence;
            return this;
        }

        public Builder setUserSelected(boolean userSelected) {
            this.userSelected = userSelected;
            return this;
        }

        public Builder setBetOddsItems(List<BetOddsItem> betsOddsItems) {
            this.betsOddsItems = betsOddsItems;
            return this;
        }

        public Builder setLeagueId(String leagueId) {
            this.leagueId = leagueId;
            return this;
        }

        public Builder setLeagueName(String leagueName) {
            this.leagueName = leagueName;
            return this;
        }

        /**
         * Each call builds a new SimScoreData from the builder's current values, so one builder
         * can yield several rows that share the same betOddsItems list.
         */
        public SimScoreData create() {
            return new SimScoreData(this);
        }

    }

}

package torsavik.ticket;

import jalvedor.BetSelection2;

/**
 * One outcome row of a ticket's result or live-score page: market, outcome and odds text, the
 * bet-type tag with its serial numbers, and whether the outcome was hit. A bet-builder outcome
 * hides its dividers and is followed by a row that hides its tag.
 */
public class BetOddsItem {

    public String marketName;
    public String outcomeDesc;
    public String odds;
    public BetSelection2 tag;
    public boolean hideDividers;
    public boolean hideTag;
    public boolean hit;

    public BetOddsItem(String marketName, String outcomeDesc, String odds, BetSelection2 tag, boolean hideDividers, boolean hit) {
        this(marketName, outcomeDesc, odds, tag, hideDividers, false, hit);
    }

    public BetOddsItem(String marketName, String outcomeDesc, String odds, BetSelection2 tag, boolean hideDividers, boolean hideTag, boolean hit) {
        this.marketName = marketName;
        this.outcomeDesc = outcomeDesc;
        this.odds = odds;
        this.tag = tag;
        this.hideDividers = hideDividers;
        this.hideTag = hideTag;
        this.hit = hit;
    }
}

/*
 * Holds one match row's data in final fields that only the constructor sets, so a row never
 * changes after it is built. The page supplies the listener, and the row reports picks, un-picks
 * and the open-match tap back through it. Outcomes are identified by EventOutcome and the match by
 * eventId.
 */
package torsavik.ticket;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import jalvedor.EventDetail;

/**
 * A match's row under its league (type 1): the teams, the listed market's outcomes (detail) and
 * how many markets the match has; listener hears the picks and the tap that opens the match.
 */
public class MatchEventItem implements MultiItemEntity {

    /**
     * Selection and deselection are separate calls, so a page that keeps the picks must handle
     * both to stay in step with the row.
     */
    public interface MatchEventListener {
        void onOutcomeSelected(EventOutcome outcome);

        void onOutcomeDeselected(EventOutcome outcome);

        void onShowDetails(String eventId);
    }

    public final String roundLabel;
    public final String eventId;
    public final String homeName;
    public final String homeLogo;
    /**
     * The base and sleeve colours are stored as the strings given; nothing here parses or checks
     * them.
     */
    public final String homeBaseColor;
    public final String homeSleeveColor;
    public final String awayName;
    public final String awayLogo;
    public final String awayBaseColor;
    public final String awaySleeveColor;
    public final EventDetail detail;
    public final int marketCount;
    public final MatchEventListener listener;
    public final String leagueId;

    public MatchEventItem(String roundLabel, String eventId, String homeName, String homeLogo,
                          String homeBaseColor, String homeSleeveColor, String awayName, String awayLogo,
                          String awayBaseColor, String awaySleeveColor, EventDetail detail, int marketCount,
                          MatchEventListener listener, String leagueId) {
        this.roundLabel = roundLabel;
        this.eventId = eventId;
        this.homeName = homeName;
        this.homeLogo = homeLogo;
        this.homeBaseColor = homeBaseColor;
        this.homeSleeveColor = homeSleeveColor;
        this.awayName = awayName;
        this.awayLogo = awayLogo;
        this.awayBaseColor = awayBaseColor;
        this.awaySleeveColor = awaySleeveColor;
        this.detail = detail;
        this.marketCount = marketCount;
        this.listener = listener;
        this.leagueId = leagueId;
    }

    @Override
    public int getItemType() {
        // LeagueItem headers return 0, so this 1 must stay distinct for the adapter to tell a
        // match row from its league header.
        return 1;
    }
}

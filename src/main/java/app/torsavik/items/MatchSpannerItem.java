/*
 * Carries one match's display data for a multi-type list: each side's name, logo and kit colours,
 * the match's EventDetail list, and the listener that receives its picks and its tap. Every field
 * is fixed at construction except selectedIndex, which the list can change in place to switch the
 * shown market without building a new item.
 */
package app.torsavik.items;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import jalvedor.EventDetail;
import torsavik.ticket.MatchEventItem;

/**
 * A match's row under its league in a spanner market's list (type 1): the teams, every market of
 * the match, and which of them the row shows (selectedIndex).
 */
public class MatchSpannerItem implements MultiItemEntity {

    /** The spanner row reports picks and its tap as a match row does. */
    public interface SpannerListener extends MatchEventItem.MatchEventListener {
    }

    public final String eventId;
    public final String roundLabel;
    public final String homeName;
    public final String homeLogo;
    public final String homeBaseColor;
    public final String homeSleeveColor;
    public final String awayName;
    public final String awayLogo;
    public final String awayBaseColor;
    public final String awaySleeveColor;
    public final int marketCount;
    public final List<EventDetail> eventDetails;
    public final SpannerListener listener;
    public int selectedIndex;
    public final String leagueId;

    public MatchSpannerItem(String eventId, String roundLabel, String homeName, String homeLogo,
                            String homeBaseColor, String homeSleeveColor, String awayName, String awayLogo,
                            String awayBaseColor, String awaySleeveColor, int marketCount,
                            List<EventDetail> eventDetails, SpannerListener listener, int selectedIndex,
                            String leagueId) {
        this.eventId = eventId;
        this.roundLabel = roundLabel;
        this.homeName = homeName;
        this.homeLogo = homeLogo;
        this.homeBaseColor = homeBaseColor;
        this.homeSleeveColor = homeSleeveColor;
        this.awayName = awayName;
        this.awayLogo = awayLogo;
        this.awayBaseColor = awayBaseColor;
        this.awaySleeveColor = awaySleeveColor;
        this.marketCount = marketCount;
        // The list is stored as passed, not copied, so any later change the caller makes to it
        // shows up in this item.
        this.eventDetails = eventDetails;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        this.leagueId = leagueId;
    }

    /**
     * Returns the constant 1, which the multi-type adapter matches against its registered layouts;
     * another row type needs a different value.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}

package items;

import java.util.List;

/**
 * The header row of one tournament in a sports list grouped by tournament, holding the tournament's
 * event rows whether or not they are listed under it.
 */
public class TournamentHeaderItem extends ListItem {
    public static final int VIEW_TYPE = 2;

    public String title;
    public String categoryId;
    public String tournamentId;
    public boolean isFirst;
    public boolean expanded;
    public boolean initiallyExpanded;
    /** Expanded though its events are not loaded yet. */
    public boolean expandedWithoutEvents;
    public int eventSize;
    public List<EventItem> eventItems;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}

package items;

import java.util.List;

import com.elnetia.plugin.elmelio.data.Event;

/**
 * One event row of a sports list, with the tournament and category it is listed under.
 */
public class EventItem extends ListItem {
    public static final int VIEW_TYPE = 1;

    public Event event;
    public String categoryId;
    public String categoryName;
    public String tournamentId;
    public String tournamentName;
    /** Whether the row shows its date: the first row of a day. */
    public boolean showDate;
    public boolean isFirst;
    public boolean isLast;
    /** Whether the row is listed under its tournament's header. */
    public boolean grouped = true;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    /** The event's specifiers of this market; the specifier pick is kept on the event. */
    public List<String> getSpecifierList(String marketId) {
        return event.getSpecifierList(marketId);
    }

    public void setSelectSpecifier(String marketId, String specifier) {
        event.setSelectSpecifier(marketId, specifier);
    }

    public void removeSelectSpecifier(String marketId) {
        event.removeSelectSpecifier(marketId);
    }
}

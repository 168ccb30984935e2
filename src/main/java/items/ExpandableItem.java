package items;

import java.util.List;

/**
 * A group row of the sports menus: a category (or a popular group) that opens to its tournaments.
 * A group without an id cannot be picked as a whole.
 */
public class ExpandableItem extends ListItem {
    public static final int VIEW_TYPE = 4;

    public String groupId;
    public String name;
    /** Events of all the group's tournaments. */
    public int size;
    public boolean expanded;
    /** Whether the adapter has put the tournament rows under the group. */
    public boolean childrenAdded;
    public List<CountriesTournamentDataItem> tournaments;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}

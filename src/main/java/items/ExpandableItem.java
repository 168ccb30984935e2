package items;

import java.util.List;

/**
 * A category row that opens to show its tournament rows below it: its name, the number shown
 * beside it (its events), whether it is open and whether its tournament rows are in the list.
 */
public class ExpandableItem extends ListItem {
    public static final int VIEW_TYPE = 4;

    public String name;
    public int size;
    public boolean expanded;
    public boolean childrenAdded;
    public List<CountriesTournamentDataItem> tournaments;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}

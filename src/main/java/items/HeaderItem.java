package items;

/**
 * A section header row: its name is the title shown (none for a plain list header).
 */
public class HeaderItem extends ListItem {
    public static final int VIEW_TYPE = 0;

    public String name;

    public HeaderItem() {
    }

    public HeaderItem(String name) {
        this.name = name;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}

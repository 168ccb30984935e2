package resultoptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import items.ListItem;

/**
 * A title row of the result options (type 0 sport, 1 country, 2 league) with its options keyed by
 * the id they belong to (a sport's countries, a country's leagues).
 */
public class TitleItem extends ListItem {
    public String title;
    public int type;
    public String selectedId;
    public boolean expanded;
    public boolean showEmpty;
    public boolean childrenInserted;
    public final Map<String, List<OptionItem>> children = new HashMap<>();

    public TitleItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public List<OptionItem> getChildren(String key) {
        return children.get(key);
    }

    @Override
    public int getViewType() {
        return ResultOptionAdapter.VIEW_TYPE_TITLE;
    }
}

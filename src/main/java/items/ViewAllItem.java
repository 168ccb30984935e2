package items;

import app.elmelio.rules.SportConfig;

/** The "view all" row at the top of a sports list, for the sport it opens. */
public class ViewAllItem extends ListItem {
    public static final int VIEW_TYPE = 3;

    public SportConfig sportConfig;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}

package items;

/**
 * One row of a sports list (results, menus, options); the adapter picks the row's layout by its
 * view type.
 */
public abstract class ListItem {

    public abstract int getViewType();
}

/*
 * Orders pinned items before unpinned ones and treats every other pair as equal, so a stable sort
 * keeps their existing order.
 */
package app.favorites;

import app.myfavorite.data.FavoriteItem;

import java.util.Comparator;

public class SelectedFirstComparator implements Comparator<FavoriteItem> {
    @Override
    public int compare(FavoriteItem o1, FavoriteItem o2) {
        if (o1.pinned ^ o2.pinned) {
            return o1.pinned ? -1 : 1;
        }
        return 0;
    }
}

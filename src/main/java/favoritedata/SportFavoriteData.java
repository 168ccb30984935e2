/*
 * A plain holder of favourite items, one public list field.
 */
package favoritedata;

import java.util.List;

import app.myfavorite.data.FavoriteItem;

public class SportFavoriteData {
    public List<FavoriteItem> items;
}

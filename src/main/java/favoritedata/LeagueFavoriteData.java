package favoritedata;

import java.util.List;
import java.util.Map;

import app.myfavorite.data.FavoriteItem;

/** Favourite leagues, keyed by sport. */
public class LeagueFavoriteData {
    public Map<String, List<FavoriteItem>> itemsBySport;
}

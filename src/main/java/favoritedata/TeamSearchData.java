package favoritedata;

import java.util.List;

import app.myfavorite.data.FavoriteItem;

/** The teams found for a search keyword. */
public class TeamSearchData {
    public String keyword;
    public List<FavoriteItem> teams;
}

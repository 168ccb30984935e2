package app.myfavorite.model;

import app.favorites.FavoriteAction;

/**
 * A user action on a favourites page, dispatched to its view model: what was done (type) and on
 * what (data).
 */
public class FavoriteEvent {
    public FavoriteAction type;
    public Object data;

    public FavoriteEvent(Object data, FavoriteAction type) {
        this.data = data;
        this.type = type;
    }
}

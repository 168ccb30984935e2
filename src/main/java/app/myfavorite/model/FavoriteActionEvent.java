package app.myfavorite.model;

import app.favorites.FavoriteAction;

/**
 * A {@link FavoriteEvent} whose data has a known type.
 */
public class FavoriteActionEvent<T> extends FavoriteEvent {
    public FavoriteActionEvent(T data, FavoriteAction type) {
        super(data, type);
    }
}

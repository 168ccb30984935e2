/*
 * Pairs a string key with a FavoriteItem; both fields are public and mutable.
 */
package app.myfavorite.data;

public class FavoriteEntry {

    public String key;

    public FavoriteItem value;

    public FavoriteEntry(String key, FavoriteItem value) {
        this.key = key;
        this.value = value;
    }

}

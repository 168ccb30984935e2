package favorite;

/** The store of the user's favourite ids, one for the app; its callers only take the instance. */
public class FavoriteStore {
    private static final FavoriteStore INSTANCE = new FavoriteStore();

    private FavoriteStore() {
    }

    public static FavoriteStore getInstance() {
        return INSTANCE;
    }
}

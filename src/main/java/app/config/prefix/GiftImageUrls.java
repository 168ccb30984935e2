package app.config.prefix;

/** Images of the gift pages, on the app's image host. */
public final class GiftImageUrls {
    /** The gift box shown when a BVN check unlocks the bonus gifts. */
    public static final String CONGRATS_IMAGE = "https://www.app.example/images/gift/bvn_congratulations.png";

    private GiftImageUrls() {
    }
}

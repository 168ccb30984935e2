package callback;

/** Marks a fragment of the favourites pages. */
public interface FragmentCallback {
}

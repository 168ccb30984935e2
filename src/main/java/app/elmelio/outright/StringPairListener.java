package app.elmelio.outright;

/**
 * Callback receiving a pair of strings.
 */
public interface StringPairListener {

    /**
     * Both strings arrive together in one call, lhs first.
     */
    public void onPair(String lhs, String rhs);

}

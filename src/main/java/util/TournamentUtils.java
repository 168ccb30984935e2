package util;

/**
 * How a tournament is named in the match lists.
 */
public final class TournamentUtils {

    private TournamentUtils() {
    }

    /**
     * A tournament's name alone may be shared by several countries' leagues (Premier League), so its
     * category goes before it wherever the tournament is known.
     */
    public static boolean needsCategoryName(String tournamentId) {
        return tournamentId != null && !tournamentId.isEmpty();
    }
}

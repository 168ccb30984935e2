package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * A saved sport of a {@link FavoriteSummary}, with its saved leagues.
 */
public class FavoriteSport {
    public String id;
    public List<FavoriteTournament> tournaments;
}

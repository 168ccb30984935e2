package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * A saved league of a {@link FavoriteSport}, with the teams saved in it.
 */
public class FavoriteTournament {
    public String id;
    public String tournamentName;
    public String leagueName;
    public String categoryName;
    public List<FavoriteTeam> competitors;
}

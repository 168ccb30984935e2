package com.elnetia.plugin.elmelio.data;

/**
 * A saved team (competitor) of a {@link FavoriteTournament}.
 */
public class FavoriteTeam {
    public String id;
    public String name;
}

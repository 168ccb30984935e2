package com.elnetia.plugin.elmelio.data;

/**
 * A team the user can pick as a favourite, from a league's team list or a team search.
 */
public class MyFavoriteTeam {
    public String tournamentId;
    public String competitorId;
    public String competitorName;
    public String iconUrl;
}

package com.elnetia.plugin.elmelio.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Everything the user saved as favourites (patron/preferences/selectedSummary): the sports with
 * their leagues and teams, the markets per sport, the odds range and the stakes. The mappings are
 * keyed by id and keep the server's order.
 */
public class FavoriteSummary {
    public List<FavoriteSport> sports;
    public List<FavoriteMarket> markets;
    public FavoriteOddsRange oddsRange;
    public MyFavoriteStake stake;

    public HashMap<String, FavoriteSport> getSportRefMapping() {
        HashMap<String, FavoriteSport> mapping = new LinkedHashMap<>();
        if (sports != null) {
            for (FavoriteSport sport : sports) {
                if (sport != null) mapping.put(sport.id, sport);
            }
        }
        return mapping;
    }

    public HashMap<String, FavoriteTournament> getTournamentRefMapping() {
        HashMap<String, FavoriteTournament> mapping = new LinkedHashMap<>();
        for (FavoriteSport sport : getSportRefMapping().values()) {
            if (sport.tournaments == null) continue;
            for (FavoriteTournament tournament : sport.tournaments) {
                if (tournament != null) mapping.put(tournament.id, tournament);
            }
        }
        return mapping;
    }

    public HashMap<String, FavoriteTeam> getTeamRefMapping() {
        HashMap<String, FavoriteTeam> mapping = new LinkedHashMap<>();
        for (FavoriteTournament tournament : getTournamentRefMapping().values()) {
            if (tournament.competitors == null) continue;
            for (FavoriteTeam team : tournament.competitors) {
                if (team != null) mapping.put(team.id, team);
            }
        }
        return mapping;
    }
}

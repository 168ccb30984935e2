package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * The teams picked in one league, as sent to patron/preferences/selectedTeams.
 */
public class MySelectedTeam {
    public String tournamentId;
    public List<String> competitorIds;
}

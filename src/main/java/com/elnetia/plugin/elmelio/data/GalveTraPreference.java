package com.elnetia.plugin.elmelio.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommender preference as the server keeps it: league and market options and the odds
 * filter (null when none is set).
 */
public class GalveTraPreference {
    public List<GalveTraOptions> leagueOptions = new ArrayList<>();
    public List<GalveTraOptions> marketOptions = new ArrayList<>();
    public GalveTraOddsFilter oddsFilter;
}

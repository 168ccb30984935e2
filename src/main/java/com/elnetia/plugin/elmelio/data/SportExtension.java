package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * A sport that the server describes (getSportExtensions) rather than the app's fixed sport list.
 * regularMarkets holds the market ids in display order; specifier is the score label.
 */
public class SportExtension {
    public String id;
    public String name;
    public String iconUrl;
    public float aspectRatio;
    public boolean hasStatistics;
    public boolean supportPrematchStats;
    public boolean supportMatchTracker;
    public String specifier;
    public String split;
    public List<String> regularMarkets;
}

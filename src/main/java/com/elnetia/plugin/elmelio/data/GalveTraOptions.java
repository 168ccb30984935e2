package com.elnetia.plugin.elmelio.data;

/**
 * A league or market option of the recommender preference; isPreferred marks the user's picks.
 */
public class GalveTraOptions {
    public String id;
    public String name;
    /** The league's icon URL (league options only). */
    public String leagueIcon;
    public boolean isPreferred;
}

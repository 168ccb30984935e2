package com.elnetia.plugin.elmelio.data;

import com.elnetia.android.data.Ads;

import java.util.List;

/**
 * One ad spot of an ads query answer, with the ads placed in it.
 */
public class AdSpots {
    public String spotId;
    public List<Ads> ads;

    /** The spot's first ad, or null when it has none. */
    public Ads getFirstAd() {
        return ads == null || ads.isEmpty() ? null : ads.get(0);
    }
}

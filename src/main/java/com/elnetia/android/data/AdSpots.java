package com.elnetia.android.data;

import java.util.List;

public class AdSpots {
    public String spotId;
    public List<Ads> ads;

    /** The first ad of the spot, or null when it has none. */
    public Ads getFirstAd() {
        return ads != null && !ads.isEmpty() ? ads.get(0) : null;
    }
}

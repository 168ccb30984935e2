package com.elnetia.android.data;

import java.util.List;

/**
 * Response of the ads query: one entry per requested spot.
 */
public class AdsData {
    public List<AdSpots> adSpots;
}

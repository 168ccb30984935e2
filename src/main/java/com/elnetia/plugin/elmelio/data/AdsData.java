package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of promotion/v1/ads/query (ElmeLioApi): one entry per requested spot.
 */
public class AdsData {
    public List<AdSpots> adSpots;
}

package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the odds boost ratio query (OddsBoostService).
 */
public class BoostRatio {
    /** The boosted odds factor in 1/10000: 11000 pays 1.1 times the odds. */
    public long ratio;
}

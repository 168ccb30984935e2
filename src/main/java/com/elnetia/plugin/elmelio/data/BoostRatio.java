package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the odds boost ratio query (OddsBoostService).
 */
public class BoostRatio {
}

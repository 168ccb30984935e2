package com.elnetia.android.data;

import java.math.BigDecimal;

/**
 * The flexible bet worked out for the slip: the odds factor of the flexible-bet key over the slip's
 * odds for the number of fits.
 */
public class GetFlexibleBetResult {
    public BigDecimal odds;
}

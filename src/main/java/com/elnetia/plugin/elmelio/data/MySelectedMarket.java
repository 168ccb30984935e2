package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * The markets picked for one sport, as sent to patron/preferences/selectedMarkets.
 */
public class MySelectedMarket {
    public String sportId;
    public List<String> marketIds;
}

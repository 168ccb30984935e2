package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * The markets saved for one sport.
 */
public class FavoriteMarket {
    public String sportId;
    public String name;
    public List<FavoriteMarketItem> markets;
}

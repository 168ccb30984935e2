package com.elnetia.plugin.elmelio.data;

/**
 * One saved market of a {@link FavoriteMarket}.
 */
public class FavoriteMarketItem {
    public String id;
    public String name;
}

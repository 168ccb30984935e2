package com.elnetia.plugin.elmelio.data;

/**
 * A market the user can pick as a favourite for a sport (lorveMex favourite markets).
 */
public class MyFavoriteMarket {
    public String id;
    public String name;
}

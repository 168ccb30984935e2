package com.elnetia.plugin.elmelio.data;

/**
 * A league the user can pick as a favourite; top leagues are listed in a tab of their own.
 */
public class MyFavoriteLeague {
    public String id;
    public String name;
    public String categoryName;
    public boolean isTopLeague;
}

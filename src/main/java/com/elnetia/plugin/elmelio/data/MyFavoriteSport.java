package com.elnetia.plugin.elmelio.data;

/**
 * A sport the user can pick as a favourite (lorveMex favourite sports list); selected is set by
 * the page from the saved selection.
 */
public class MyFavoriteSport {
    public String id;
    public String name;
    public String iconUrl;
    public boolean selected;
}

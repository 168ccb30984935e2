package com.elnetia.plugin.elmelio.data;

/**
 * Body of the team search request.
 */
public class PostSearchTeam {
    public String searchTerm;
}

/*
 * Preference file name and two entry names for storing user searches and whether search was
 * visited.
 */
package com.velravio.commons.constants;

public final class SGConstants {

    public static final SGConstants INSTANCE = new SGConstants();
    public static final String USER_SEARCH_PREF_NAME = "user_search";
    public static final String SEARCH_PREF_FILE_NAME = "sg_user_search";
    public static final String SEARCH_VISITED_PREF_NAME = "search_visited";

}

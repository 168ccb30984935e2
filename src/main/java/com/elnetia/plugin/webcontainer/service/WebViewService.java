/*
 * Defines public string keys for web view options, among them the URL, title, title colour,
 * cookies, action bar, JavaScript and redirect flags.
 */
package com.elnetia.plugin.webcontainer.service;

public class WebViewService {
    public static String DATA_COOKIES = "data_cookies";
    /**
     * Unlike the other keys, this value contains spaces, so it must match this literal exactly
     * wherever it is used.
     */
    public static String DATA_DISABLE_URL_REDIRECT = "disable url redirect";
    public static String DATA_ENABLE_DEFAULT_ACTION_BAR = "data_enable_default_action_bar";
    public static String DATA_JUMP_JS = "jumpJs";
    public static String DATA_RIGHT_BT_CLEAN_DISABLED = "rightBtCleanDisabled";
    public static String DATA_TITLE = "title";
    public static String DATA_TITLE_COLOR = "titleColor";
    public static String DATA_URL = "url";

    @Deprecated
    public static String DATA_SCHEME = "customScheme";
}

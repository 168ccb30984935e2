package com.elnetia.plugin.elmelio.data;

/**
 * One broadcast line: its text and, when set, the link a tap on it opens.
 */
public class Info {
    public String text;
    public String url;
}

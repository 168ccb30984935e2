package com.elnetia.plugin.elmelio.data;

/**
 * A popular link of the sports menu (LorveMexService).
 */
public class Popular {
    public String text;
    public String linkUrl;
}

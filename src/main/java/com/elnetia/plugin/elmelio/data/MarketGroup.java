package com.elnetia.plugin.elmelio.data;

/**
 * A market group of the lorveMex market group query (LorveMexService): a tab of the event page
 * that shows the markets whose groupId is its id.
 */
public class MarketGroup {
    public String id;
    public String name;
}

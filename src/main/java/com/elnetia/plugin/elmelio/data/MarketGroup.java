package com.elnetia.plugin.elmelio.data;

/**
 * A market group of the lorveMex market group query (LorveMexService).
 */
public class MarketGroup {
}

package com.elnetia.plugin.elmelio.data;

/**
 * A quick-market entry of the lorveMex quick-market query (LorveMexService).
 */
public class BelvaDorItem {
}

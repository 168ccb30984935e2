package com.elnetia.plugin.elmelio.data;

/**
 * An outright event of the lorveMex outright query (LorveMexService).
 */
public class OutrightEvent {
}

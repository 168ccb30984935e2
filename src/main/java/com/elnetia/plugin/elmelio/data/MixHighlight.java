package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex mixed highlight events (LorveMexService).
 */
public class MixHighlight {
}

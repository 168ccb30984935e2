package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex results query (LorveMexService).
 */
public class Results {
}

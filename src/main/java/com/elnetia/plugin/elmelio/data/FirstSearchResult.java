package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex first search (LorveMexService).
 */
public class FirstSearchResult {
}

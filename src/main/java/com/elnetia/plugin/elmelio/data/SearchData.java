package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex event search (LorveMexService).
 */
public class SearchData {
}

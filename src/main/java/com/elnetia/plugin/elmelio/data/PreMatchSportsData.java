package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex pre-match sports query (LorveMexService).
 */
public class PreMatchSportsData {
}

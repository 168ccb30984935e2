package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex featured events query (LorveMexService).
 */
public class FeaturedResponse {
}

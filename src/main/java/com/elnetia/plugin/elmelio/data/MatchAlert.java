package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the match alert query (OrderService).
 */
public class MatchAlert {
}

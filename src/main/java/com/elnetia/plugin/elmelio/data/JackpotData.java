package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the jackpot query (JackpotService).
 */
public class JackpotData {
}

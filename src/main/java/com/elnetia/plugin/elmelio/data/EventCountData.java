package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex event count query (LorveMexService).
 */
public class EventCountData {
}

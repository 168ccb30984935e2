package com.elnetia.plugin.elmelio.data;

/**
 * An event of the lorveMex schedule (LorveMexService).
 */
public class Schedule {
}
